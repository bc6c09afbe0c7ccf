package style

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

/**
 * Tints backgrounds and drawables with colours given as strings, such as "#FF0000".
 */
object ViewStyler {
    fun applyBackground(view: View, color: String) {
        // A view without a background is skipped. mutate() keeps the tint from reaching drawables
        // shared with other views.
        view.background?.mutate()?.setTint(Color.parseColor(color))
    }

    fun applyTint(context: Context, drawable: Drawable, color: String) {
        // An unparsable colour string makes parseColor throw IllegalArgumentException.
        drawable.mutate().setTint(Color.parseColor(color))
    }
}
