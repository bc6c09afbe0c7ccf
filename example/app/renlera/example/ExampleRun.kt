// Example run (not a test: its name matches no surefire pattern): starts the stub server, runs
// ExampleActivity under Robolectric for example.seconds seconds while acting as the visitor (answers each
// call to action, minimises and restores the survey, taps the end marker), then prints the stub's record
// and saves screenshots of the survey and of its icon while minimised. Run it with
//   mvn -B -ntp test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false -Dexample.seconds=40
package app.renlera.example

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.renlera.sdk.R
import app.renlera.stub.StubServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleRun {
    @Test
    fun run() {
        val stub = StubServer()
        stub.start()
        try {
            // Both URLs are set before buildActivity(...).setup() runs onCreate, which initializes
            // the SDK.
            System.setProperty("renlera.rpc.url", stub.rpcUrl)
            System.setProperty("renlera.live.url", stub.liveUrl)
            ShadowLog.stream = System.out

            val properties = HashMap<String, Any>()
            // The property holds comma-separated key=value pairs. Items without '=' are dropped
            // and a repeated key keeps its last value, so "plan=pro,x,tier=a=b" gives plan=pro and
            // tier=a=b.
            System.getProperty("example.properties", "plan=pro").split(',').filter { '=' in it }.forEach {
                properties[it.substringBefore('=').trim()] = it.substringAfter('=').trim()
            }
            val intent = Intent().putExtra(ExampleActivity.EXTRA_CHANNEL, System.getProperty("example.channel", "demo-channel"))
                .putExtra(ExampleActivity.EXTRA_VISITOR, System.getProperty("example.visitor", "visitor-1"))
                .putExtra(ExampleActivity.EXTRA_PROPERTIES, properties)
            System.getProperty("example.survey")?.let { intent.putExtra(ExampleActivity.EXTRA_SURVEY, it) }
            // setup() takes the activity through create, start and resume, so onResume's screen is
            // tracked before the loop.
            val activity = Robolectric.buildActivity(ExampleActivity::class.java, intent).setup().get()

            // The deadline is the property in seconds times 1000, so 40 gives 40000 ms; a
            // non-numeric value throws.
            val end = System.currentTimeMillis() + System.getProperty("example.seconds", "40").toLong() * 1000
            // Old screenshots are removed so the existence check after the loop reflects this run
            // only.
            File(SCREENSHOT).delete()
            File(MINIMISED).delete()
            var answered = 0
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // runs due tasks, moves the looper clock
                // The real sleep lets wall-clock time pass for work off the main looper; each turn
                // advances both clocks by about 50 ms.
                Thread.sleep(50)
                if (visit(activity, answered)) answered++
            }

            println(stub.record())
            println("=== on screen ===")
            printTexts(activity.window.decorView)
            // A final screenshot is taken only if none was saved when tapping the end marker.
            if (!File(SCREENSHOT).exists()) screenshot(activity)
        } finally {
            // The stub is stopped even when the run throws.
            stub.shutdown()
        }
    }

    /**
     * The visitor: answers the next call to action in the overlay ([answered] are done: first button, last
     * score, a typed text), and at the end marker minimises the survey, restores it and taps the marker.
     * Returns true when it acted on a call to action.
     */
    private fun visit(activity: Activity, answered: Int): Boolean {
        val decor = layout(activity)
        val reduced = decor.findViewById<View>(R.id.renlera_overlay_survey_reduced)
        // A second after minimising (a person's pause), the icon is shot and tapped.
        if (reduced != null && System.currentTimeMillis() > minimisedAt + 1000) {
            screenshot(activity, MINIMISED)
            println("VISITOR restores the survey from its icon")
            // Once restored is set, a later turn taps the end marker instead of minimising again.
            reduced.performClick()
            restored = true
        }
        // The end marker's id is replaced when the overlay adds it: it is found by its word.
        val end = activity.getString(R.string.renlera_end)
        // Views are listed depth-first in tree order. Indexing by answered counts on answered
        // calls to action staying shown ahead of the next one.
        val ctas = views(decor).filter { it.isShown && (it.id in CTAS || it is Button && it.text == end) }
        val cta = ctas.getOrNull(answered) ?: return false
        // The grid takes its first item and the score row its last; a missing child or container
        // ends the turn via the elvis below.
        val target = when (cta.id) {
            R.id.renlera_widget_grid_recycler_view -> (cta as ViewGroup).getChildAt(0)?.findViewById(R.id.renlera_widget_buttons_container)
            R.id.renlera_widget_score_recycler_view -> (cta as ViewGroup).getChildAt(cta.childCount - 1)?.findViewById(R.id.renlera_widget_score_container)
            // Text is typed before the tap so the send button has a comment to submit.
            R.id.renlera_widget_comment_send -> cta.also {
                (it.parent as View).findViewById<EditText>(R.id.renlera_widget_comment_input).setText("Looks good")
            }
            else -> if (restored) cta.also { screenshot(activity) } else if (minimisedAt > 0) return false else {
                minimisedAt = System.currentTimeMillis()
                println("VISITOR minimises the survey")
                decor.findViewById<View>(R.id.renlera_controls_minimise).performClick()
                return false
            }
        } ?: return false
        println("VISITOR taps " + views(target).filterIsInstance<TextView>().joinToString(" ") { it.text })
        target.performClick()
        return true
    }

    private var minimisedAt = 0L
    private var restored = false

    /**
     * Forces a 720×1280 measure and layout on every call so newly added views have sizes and
     * positions before they are clicked or drawn.
     */
    private fun layout(activity: Activity): View = activity.window.decorView.apply {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1280)
    }

    private fun screenshot(activity: Activity, path: String = SCREENSHOT) {
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        layout(activity).draw(Canvas(bitmap))
        val file = File(path).absoluteFile
        // The path always has a parent directory, which is created if missing.
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Prints the text of every shown TextView (Buttons and EditTexts included) under [view]. */
    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView) println("${view.javaClass.simpleName}: \"${view.text}\"" + if (view.hint != null) " (hint \"${view.hint}\")" else "")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    private companion object {
        const val SCREENSHOT = "target/example/screenshot.png"
        const val MINIMISED = "target/example/minimised.png"
        val CTAS = setOf(R.id.renlera_widget_grid_recycler_view, R.id.renlera_widget_score_recycler_view, R.id.renlera_widget_comment_send)
    }
}
