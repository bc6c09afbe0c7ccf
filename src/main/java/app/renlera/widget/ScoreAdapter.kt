/*
 * Binds a list of score options that show only an emoji. A click on an unanswered row sends its
 * position to the progress listener. When a row is answered, or all are with highlighting on, the
 * emoji is enlarged. If a color is given, one layer of the row background is tinted.
 */
package app.renlera.widget

import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup

import app.listener.WidgetViewButton
import app.callback.ProgressListener
import app.renlera.sdk.R

internal class ScoreAdapter(val dataSet: ArrayList<WidgetViewButton>, val listener: app.callback.IndexListener, private val viewListener: ProgressListener, private val backgroundColor: String?, private val highlightAll: Boolean) : androidx.recyclerview.widget.RecyclerView.Adapter<ScoreAdapter.ScoreViewHolder>() {

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * The id is the emoji's hash alone, so rows with the same emoji get the same id.
     */
    override fun getItemId(position: Int): Long {
        return dataSet[position].emoji.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
        val view = android.view.LayoutInflater.from(parent.context)
                .inflate(R.layout.view_renlera_widget_score_item, parent, false)

        return ScoreViewHolder(view, viewListener, backgroundColor)
    }

    /**
     * Unlike the button list, no text or layout change happens here; only the emoji, position and
     * answered flag are set.
     */
    override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
        holder.scoreText.text = dataSet[position].emoji
        holder.itemPosition = position
        holder.answered = highlightAll || dataSet[position].selected

        if (holder.answered) {
            // Switches to the answered emoji size and passes true so the view redraws at the new
            // size.
            holder.scoreText.setEmojiSizeRes(R.dimen.renlera_widget_score_answered_text_size, true)
            holder.backgroundColor?.let {
                // The container background must be a LayerDrawable with at least two layers, or
                // the cast or the index 1 lookup fails.
                val background = holder.container.background as LayerDrawable
                // Only the second layer (index 1) is tinted with the given color; other layers
                // keep their colors.
                style.ViewStyler.applyTint(holder.container.context, background.getDrawable(1), it)
            }
        }
    }

    class ScoreViewHolder(view: View, viewListener: ProgressListener, val backgroundColor: String?) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val container: androidx.constraintlayout.widget.ConstraintLayout = view.findViewById(R.id.renlera_widget_score_container)
        val scoreText: com.vanniktech.emoji.EmojiTextView = view.findViewById(R.id.renlera_widget_score_icon)
        var itemPosition: Int = 0
        var answered: Boolean = false

        init {
            // The answered flag checked here is the one the latest bind set, so highlighted or
            // selected rows do not report progress.
            container.setOnClickListener {
                if (!answered) viewListener.onProgress(itemPosition)
            }
        }
    }
}
