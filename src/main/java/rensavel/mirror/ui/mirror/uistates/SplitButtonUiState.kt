/*
 * Holds the split button's look; isActivated drives its toggle in MirrorViewModel.
 */
package rensavel.mirror.ui.mirror.uistates

import rensavel.mirror.R

data class SplitButtonUiState(
    val background: Int = R.drawable.split_button_disactivated,
    val isActivated: Boolean = false
)
