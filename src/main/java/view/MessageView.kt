/*
 * Shows one message bubble by inflating its own layout into itself. Callers fill in the text,
 * title and subtitle, then call updateState to switch between an animated typing indicator and the
 * message content. Each updateState call also reloads the icon through Glide. When expanded, it
 * enlarges the icon and uses a ConstraintSet to move the text beneath it. typingMode keeps the
 * typing flag from the last updateState call.
 */
package view

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.text.HtmlCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.renlera.sdk.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.vanniktech.emoji.EmojiTextView
import java.util.concurrent.atomic.AtomicBoolean

class MessageView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var messageText: EmojiTextView
    lateinit var titleView: AppCompatTextView
    lateinit var subtitleView: AppCompatTextView
    lateinit var iconView: ImageView
    lateinit var titleGroup: Group
    lateinit var defaultGroup: Group
    lateinit var typingView: ImageView

    // Holds the typing flag passed to the most recent updateState call, and stays false until the
    // first call.
    var typingMode = AtomicBoolean(false)

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_renlera_widget_message, this, true)

        messageText = findViewById(R.id.renlera_message_text)
        titleView = findViewById(R.id.renlera_message_title)
        subtitleView = findViewById(R.id.renlera_message_subtitle)
        titleGroup = findViewById(R.id.renlera_message_title_group)
        defaultGroup = findViewById(R.id.renlera_message_default_group)
        iconView = findViewById(R.id.renlera_message_icon)
        typingView = findViewById(R.id.renlera_message_typing)
    }

    fun setText(text: String) {
        // The text is parsed as compact HTML so tags such as links render, and the movement method
        // set next makes those links respond to taps.
        messageText.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        messageText.movementMethod = LinkMovementMethod.getInstance()
    }

    fun updateState(expanded: Boolean, icon: String?, typing: Boolean) {
        // The icon is reloaded on every call in both modes, and a null icon is passed straight to
        // Glide. RoundedCorners takes its radius of 25 in pixels, not dp.
        Glide.with(this).load(icon).transform(CenterCrop(), RoundedCorners(25)).into(iconView)
        typingMode.set(typing)

        // Typing mode hides both content groups and leaves only the animated indicator visible.
        if (typing) {
            defaultGroup.visibility = View.GONE
            titleGroup.visibility = View.GONE
            typingView.visibility = View.VISIBLE
            // create returns null if the drawable cannot be built, and the safe calls that follow
            // then skip setting, starting and watching the animation.
            val animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(context, R.drawable.renlera_typing_anim)
            animatedVectorDrawableCompat?.let { typingView.setImageDrawable(it) }
            animatedVectorDrawableCompat?.start()
            // The callback is handed both this view and the drawable it is registered on.
            animatedVectorDrawableCompat?.registerAnimationCallback(TypingAnimationCallback(this, animatedVectorDrawableCompat))
        } else {
            // Leaving typing mode first restores both groups, and the collapsed branch below then
            // hides the title group again.
            typingView.visibility = View.GONE
            defaultGroup.visibility = View.VISIBLE
            titleGroup.visibility = View.VISIBLE

            // In the expanded layout the icon becomes a square using the expanded dimension for
            // both sides.
            if (expanded) {
                iconView.layoutParams = iconView.layoutParams.apply {
                    width = resources.getDimensionPixelSize(R.dimen.renlera_icon_width_expanded)
                    height = resources.getDimensionPixelSize(R.dimen.renlera_icon_width_expanded)
                }

                // Caps the text width at 240dp converted to pixels. At density 2.0 that is 480 px,
                // and toInt drops any fraction.
                messageText.maxWidth = (240 * resources.displayMetrics.density).toInt()

                (findViewById<View>(R.id.renlera_message_layout_root) as ConstraintLayout).let {
                    // Cloning the root's current constraints keeps every other connection intact,
                    // so only the text's top and start are replaced before applyTo writes the set
                    // back.
                    ConstraintSet().apply {
                        clone(it)

                        // Places the text's top 10dp below the icon's bottom, which is 30 px at
                        // density 3.0.
                        connect(R.id.renlera_message_text, ConstraintSet.TOP, R.id.renlera_message_icon, ConstraintSet.BOTTOM, (10 * resources.displayMetrics.density).toInt())
                        connect(R.id.renlera_message_text, ConstraintSet.START, R.id.renlera_message_layout_root, ConstraintSet.START, 0)
                    }.applyTo(it)
                }
            } else {
                // Collapsed mode shows only the default group. This hide must come after the
                // restore above, which made the title group visible again.
                titleGroup.visibility = View.GONE
            }
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setSubtitle(subtitle: String) {
        subtitleView.text = subtitle
    }
}
