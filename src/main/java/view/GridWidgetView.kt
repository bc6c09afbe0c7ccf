package view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callback.ProgressListener
import app.listener.WidgetViewParameters
import app.renlera.sdk.R
import app.renlera.widget.ButtonsAdapter

/**
 * Grid of answer buttons; once one is chosen only that button stays, marked as selected.
 */
internal class GridWidgetView
/**
 * JvmOverloads generates the constructors that layout inflation calls.
 */
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), ProgressListener {

    lateinit var recyclerView: RecyclerView

    var widgetParameters: WidgetViewParameters? = null
    var buttonsAdapter: ButtonsAdapter? = null
    var parentLayout: ConstraintLayout? = null

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_renlera_widget_grid, this, true)
        recyclerView = findViewById(R.id.renlera_widget_grid_recycler_view)
    }

    // Called with the chosen button index; i must be a valid index into the adapter's dataSet.
    override fun onProgress(i: Int) {
        // Does nothing until an adapter is set.
        buttonsAdapter?.run {
            // Keep only the chosen button, marked as selected
            val item = dataSet[i]
            // The list now holds a single item, so any later tap arrives as index 0.
            dataSet.clear()
            dataSet.add(item.copy(selected = true))
            // The listener gets the original index i, not the chosen item's new position 0.
            listener.onIndex(i)
        }

        // Full refresh, because the list shrank to one item.
        buttonsAdapter?.notifyDataSetChanged()
    }
}
