// Example run (not a test: its name matches no surefire pattern): starts the stub server, runs
// ExampleActivity under Robolectric for example.seconds seconds, then prints the stub's record and the
// texts on screen and saves a screenshot. Run it with
//   mvn -B -ntp test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false -Dexample.seconds=40
package app.renlera.example

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.renlera.stub.StubServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35])
class ExampleRun {
    @Test
    fun run() {
        val stub = StubServer()
        stub.start()
        try {
            System.setProperty("renlera.rpc.url", stub.rpcUrl)
            System.setProperty("renlera.live.url", stub.liveUrl)
            ShadowLog.stream = System.out

            val properties = HashMap<String, Any>()
            System.getProperty("example.properties", "plan=pro").split(',').filter { '=' in it }.forEach {
                properties[it.substringBefore('=').trim()] = it.substringAfter('=').trim()
            }
            val intent = Intent().putExtra(ExampleActivity.EXTRA_CHANNEL, System.getProperty("example.channel", "demo-channel"))
                .putExtra(ExampleActivity.EXTRA_VISITOR, System.getProperty("example.visitor", "visitor-1"))
                .putExtra(ExampleActivity.EXTRA_PROPERTIES, properties)
            System.getProperty("example.survey")?.let { intent.putExtra(ExampleActivity.EXTRA_SURVEY, it) }
            val activity = Robolectric.buildActivity(ExampleActivity::class.java, intent).setup().get()

            val end = System.currentTimeMillis() + System.getProperty("example.seconds", "40").toLong() * 1000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // runs due tasks, moves the looper clock
                Thread.sleep(50)
            }

            println(stub.record())
            val decor = activity.window.decorView
            println("=== on screen ===")
            printTexts(decor)

            decor.measure(
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY)
            )
            decor.layout(0, 0, 720, 1280)
            val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val file = File("target/example/screenshot.png").absoluteFile
            file.parentFile!!.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: $file")
        } finally {
            stub.shutdown()
        }
    }

    /** Prints the text of every shown TextView (Buttons and EditTexts included) under [view]. */
    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView) println("${view.javaClass.simpleName}: \"${view.text}\"" + if (view.hint != null) " (hint \"${view.hint}\")" else "")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
