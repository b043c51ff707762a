/*
 * Supplies the argument-free navigation action from the mirror screen to the photo camera screen.
 */
package rensavel.mirror.ui.mirror

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import rensavel.mirror.R

/**
 * The private constructor leaves the companion function as the only entry point.
 */
class MirrorFragmentDirections private constructor() {
    companion object {
        fun actionMirrorFragmentToPhotoCameraFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_mirrorFragment_to_photoCameraFragment)
        }
    }
}
