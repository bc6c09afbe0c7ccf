package widget

import android.view.View

/**
 * A widget view, and whether it is already in the layout.
 */
data class WidgetViewResult(val view: View, val isReused: Boolean)
