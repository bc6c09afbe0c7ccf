/*
 * Compound view that inflates the controls layout into itself and forwards its two button clicks
 * to a StateCallbacks given later.
 */
package app.renlera.sdk.survey.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import app.callback.StateCallbacks
import app.renlera.sdk.R

/**
 * Close and minimise buttons of the survey: close calls onStart, minimise calls onStop.
 */
class RenleraControlsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val closeButton: Button
    private val minimiseButton: Button

    /**
     * The layout is inflated with attachToRoot true before the lookups, so the buttons exist as
     * children when findViewById runs; in any other order the non-null fields could not be set.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_renlera_controls, this, true)
        // Both ids must exist in view_renlera_controls, or construction fails.
        closeButton = findViewById(R.id.renlera_controls_close)
        minimiseButton = findViewById(R.id.renlera_controls_minimise)
    }

    /**
     * A second call replaces both listeners; until the first call, clicks do nothing.
     */
    fun setListener(listener: StateCallbacks) {
        closeButton.setOnClickListener { listener.onStart() }
        minimiseButton.setOnClickListener { listener.onStop() }
    }
}
