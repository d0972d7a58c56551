// The invented name app.common.ViewTreeOwners stands for savedstate's ViewTreeSavedStateRegistryOwner.
package app.common

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

object ViewTreeOwners {
    /**
     * Walks up from this view through its parents and returns the first owner set, or null when
     * there is none.
     */
    @JvmStatic fun get(view: View): SavedStateRegistryOwner? = view.findViewTreeSavedStateRegistryOwner()
    /**
     * Stores the owner on this view only; passing null clears it.
     */
    @JvmStatic fun set(view: View, owner: SavedStateRegistryOwner?) = view.setViewTreeSavedStateRegistryOwner(owner)
}
