/*
 * Holds the time label's text; isRunning is false for blank or whitespace-only time.
 */
package rensavel.mirror.ui.mirror.uistates

data class TimeLabelUiState(
    val time: String = ""
) {
    val isRunning = time.isNotBlank()
}
