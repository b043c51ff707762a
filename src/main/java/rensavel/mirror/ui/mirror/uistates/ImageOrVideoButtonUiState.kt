/*
 * Holds the selector button's look; isVideoButton marks that video mode is selected.
 */
package rensavel.mirror.ui.mirror.uistates

import rensavel.mirror.R

data class ImageOrVideoButtonUiState(
    val background: Int = R.drawable.camera_selector_image,
    val isVideoButton: Boolean = false,
)
