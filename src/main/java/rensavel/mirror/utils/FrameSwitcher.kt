package rensavel.mirror.utils

import android.view.View
import androidx.core.view.isVisible

/**
 * Shows and hides the light frame around the mirror.
 *
 * @param frame The light frame [View].
 */
class FrameSwitcher(private val frame: View) {

    /** Shows the frame when it is hidden and hides it when it shows; returns true when it hid it. */
    fun switch(): Boolean {
        val hide = frame.isVisible
        frame.isVisible = !hide
        return hide
    }
}
