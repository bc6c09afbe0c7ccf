/*
 * Inflates its comment layout into itself. Once setData has been called, a tap on the button sends
 * the trimmed text of the field to the listener.
 */
package view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.MessageListener
import app.renlera.sdk.R

/**
 * Text field with a send button; blank text is not sent.
 */
class CommentWidgetView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val inputView: EditText
    private val sendButton: Button

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_renlera_widget_comment, this, true)
        inputView = findViewById(R.id.renlera_widget_comment_input)
        sendButton = findViewById(R.id.renlera_widget_comment_send)
    }

    // Calling again replaces the earlier click listener. The field is not cleared after sending;
    // for example, "  hi " is sent as "hi".
    fun setData(listener: MessageListener) {
        sendButton.setOnClickListener {
            val text = inputView.text.toString().trim()
            if (text.isNotEmpty()) listener.onMessage(text)
        }
    }
}
