package app.overlay

import android.view.View
import android.view.ViewGroup

/**
 * Removes this view from its parent, if it has one, and returns it.
 */
fun View?.removeFromParent(): View? {
    (this?.parent as? ViewGroup)?.removeView(this)
    // Returns the same view even without a parent; null stays null.
    return this
}
