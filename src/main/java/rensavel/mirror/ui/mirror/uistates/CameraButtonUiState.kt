/*
 * Holds the camera button's look and click action; onClick has no default.
 */
package rensavel.mirror.ui.mirror.uistates

import rensavel.mirror.R

data class CameraButtonUiState(
    val background: Int = R.drawable.camera_button_image,
    val isRecording: Boolean = false,
    val onClick: () -> Unit,
)
