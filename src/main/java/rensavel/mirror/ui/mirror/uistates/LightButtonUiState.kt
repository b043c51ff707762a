/*
 * Holds the light button's look, defaulting to the light_button_off drawable.
 */
package rensavel.mirror.ui.mirror.uistates

import rensavel.mirror.R

data class LightButtonUiState(
    val background: Int = R.drawable.light_button_off

)
