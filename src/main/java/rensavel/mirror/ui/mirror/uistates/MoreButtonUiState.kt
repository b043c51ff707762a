/*
 * Holds the more button's look; isActivated drives its toggle in MirrorViewModel.
 */
package rensavel.mirror.ui.mirror.uistates

import rensavel.mirror.R

data class MoreButtonUiState(
    val background: Int = R.drawable.more_button_disactivated,
    val isActivated: Boolean = false
)
