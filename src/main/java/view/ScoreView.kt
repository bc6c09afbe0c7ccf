/*
 * Lists scores in a RecyclerView and, as a ProgressListener, reacts to a chosen index. When forced
 * left, it re-anchors itself in its parent so its right edge meets a guideline. It then cuts the
 * adapter's data down to the chosen item marked as selected, passes the index to the adapter's
 * listener and refreshes the list. widgetParameters, scoreAdapter and parentLayout are all
 * nullable, so each step only runs once its owner has set them.
 */
package view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.renlera.sdk.R
import app.callback.ProgressListener
import app.listener.WidgetViewParameters
import app.renlera.widget.ScoreAdapter

internal class ScoreView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), ProgressListener {

    lateinit var recyclerView: RecyclerView

    var widgetParameters: WidgetViewParameters? = null
    var scoreAdapter: ScoreAdapter? = null
    var parentLayout: ConstraintLayout? = null

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_renlera_widget_score, this, true)
        recyclerView = findViewById(R.id.renlera_widget_score_recycler_view)
    }

    // i must be in range for dataSet. After the first call the list holds one item, so only index
    // 0 stays valid.
    override fun onProgress(i: Int) {
        widgetParameters?.let {
            // This clears the view's left constraint and aligns its right edge with the guideline,
            // and it only runs when both widgetParameters and parentLayout are set.
            if (it.shouldForceLeft) {
                parentLayout?.let { constraintLayout ->
                    val viewId = this@ScoreView.id
                    ConstraintSet().apply {
                        clone(constraintLayout)
                        clear(viewId, ConstraintSet.LEFT)
                        connect(viewId, ConstraintSet.RIGHT, R.id.renlera_guideline, ConstraintSet.RIGHT, 0)
                    }.applyTo(constraintLayout)
                }
            }
        }
        scoreAdapter?.run {
            // Keep only the chosen score, marked as selected
            val item = dataSet[i]
            dataSet.clear()
            dataSet.add(item.copy(selected = true))
            // The listener receives the original index i, even though the chosen item now sits at
            // position 0.
            listener.onIndex(i)
        }

        // A full refresh is used because the list size changed, not just the contents of one item.
        scoreAdapter?.notifyDataSetChanged()
    }
}
