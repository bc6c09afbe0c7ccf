package view

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/**
 * Restarts the typing animation each time it ends, while the message is in typing mode.
 */
class TypingAnimationCallback(
    private val messageView: MessageView,
    private val drawable: AnimatedVectorDrawableCompat,
) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        // The flag is checked at each end, so leaving typing mode stops the loop after the current
        // run.
        if (messageView.typingMode.get()) {
            // this.drawable is the field; the parameter with the same name may be null.
            messageView.post { this.drawable.start() }
        }
    }
}
