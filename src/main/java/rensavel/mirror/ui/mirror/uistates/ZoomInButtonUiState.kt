/*
 * Holds the zoom-in button's look; only the background varies between states.
 */
package rensavel.mirror.ui.mirror.uistates

import rensavel.mirror.R

data class ZoomInButtonUiState(
    val background: Int = R.drawable.zoom_in_button_disactivated,
)
