/*
 * Binds a list of emoji-and-text answer buttons. Each row shows its emoji and label. Clicking an
 * unanswered row reports its position to the progress listener. Answered rows get a framed
 * background, colored larger text and the label moved next to the icon.
 */
package app.renlera.widget

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import app.listener.WidgetViewButton
import app.callback.ProgressListener
import app.renlera.sdk.R

internal class ButtonsAdapter(val dataSet: ArrayList<WidgetViewButton>, val listener: app.callback.IndexListener, private val viewListener: ProgressListener, private val textColor: String?, private val backgroundColor: String?, private val highlightAll: Boolean) : androidx.recyclerview.widget.RecyclerView.Adapter<ButtonsAdapter.ButtonViewHolder>() {

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * The id comes from hashing emoji, a space and text, so two items with the same emoji and text
     * get equal ids, and distinct items can collide.
     */
    override fun getItemId(position: Int): Long {
        val item = dataSet[position]
        return "${item.emoji} ${item.text}".hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val view = android.view.LayoutInflater.from(parent.context)
                .inflate(R.layout.view_renlera_widget_buttons_item, parent, false)

        // Colors are handed to each holder so the bind step can read them from the holder.
        return ButtonViewHolder(view, viewListener, textColor, backgroundColor)
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        holder.iconView.text = dataSet[position].emoji
        holder.textView.text = dataSet[position].text
        holder.itemPosition = position
        // With highlightAll set, every row counts as answered, so no row in the list sends clicks.
        holder.answered = highlightAll || dataSet[position].selected

        // Only answered rows are restyled here; unanswered rows keep the look inflated from the
        // layout.
        if (holder.answered) {
            holder.container.setBackgroundResource(R.drawable.renlera_widget_background)
            // The padding dimension is applied to all four sides after the background resource is
            // set.
            val padding = holder.view.resources.getDimensionPixelSize(R.dimen.renlera_widget_padding)
            holder.container.setPadding(padding, padding, padding, padding)

            holder.backgroundColor?.let {
                style.ViewStyler.applyBackground(holder.container, it)
            }

            // textColor must be non-null and parseable whenever a row is answered: the !! throws
            // on null, and parseColor throws on an unknown color string.
            holder.textView.setTextColor(Color.parseColor(holder.textColor!!))
            // Sets a fixed 19sp label size for answered rows.
            holder.textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 19f)

            // if answered, place the text after the icon
            val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
            // Cloning copies the container's current constraints, so only the links changed below
            // differ when the set is applied.
            constraintSet.clone(holder.container)
            constraintSet.clear(R.id.renlera_widget_buttons_icon, androidx.constraintlayout.widget.ConstraintSet.END)
            // The margin is 10dp turned into pixels: at density 2.0, 10 * 2.0 gives a 20 px gap
            // between icon and text.
            constraintSet.connect(
                    R.id.renlera_widget_buttons_text,
                    androidx.constraintlayout.widget.ConstraintSet.START, R.id.renlera_widget_buttons_icon,
                    androidx.constraintlayout.widget.ConstraintSet.END,
                    (10 * holder.view.resources.displayMetrics.density).toInt())
            // Pins the text's top to the container's top with no margin.
            constraintSet.connect(
                    R.id.renlera_widget_buttons_text,
                    androidx.constraintlayout.widget.ConstraintSet.TOP,
                    R.id.renlera_widget_buttons_container,
                    androidx.constraintlayout.widget.ConstraintSet.TOP, 0)
            constraintSet.applyTo(holder.container)


        }
    }

    /**
     * Click handling is set once per holder; the bind step updates itemPosition and answered,
     * which the listener reads when clicked.
     */
    class ButtonViewHolder(val view: View, viewListener: ProgressListener, val textColor: String?, val backgroundColor: String?) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val container: androidx.constraintlayout.widget.ConstraintLayout = view.findViewById(R.id.renlera_widget_buttons_container)
        val textView: android.widget.TextView = view.findViewById(R.id.renlera_widget_buttons_text)
        val iconView: com.vanniktech.emoji.EmojiTextView = view.findViewById(R.id.renlera_widget_buttons_icon)
        var itemPosition: Int = 0
        var answered: Boolean = false

        init {
            container.setOnClickListener {
                // Answered rows ignore clicks, so a chosen option cannot be reported again from
                // this row.
                if (!answered) viewListener.onProgress(itemPosition)
            }
        }
    }
}
