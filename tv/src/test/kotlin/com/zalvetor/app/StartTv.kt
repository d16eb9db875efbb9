/*
 * Boots the app under Robolectric with a stub backend and runs a semicolon-separated list of
 * steps, letting real time pass between them. settle runs the paused main looper and swaps in each
 * activity the app starts, so activity follows every new screen. views flattens the view tree that
 * type, click and show search.
 */
package com.zalvetor.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.stubs.backend.StubBackend
import com.zalvetor.app.common.di.CinemaPrimeApp
import com.zalvetor.app.ui.login.LoginActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * The README's start command for the tv program (not a test): stub backend up, the Hilt Application created, the launcher
 * activity launched. `-Dsteps="type:1234;click:Log in;wait:2000"` drives it; after each step the visible texts are printed
 * and a screenshot is saved under target/screenshots/. Activities the program starts are launched in turn.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CinemaPrimeApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class StartTv {
    /**
     * The screen that steps act on; settle replaces it with each newly started activity.
     */
    private var activity: Activity? = null
    private var lastToast: Toast? = null

    @Test
    fun start() {
        val backend = StubBackend.start(System.getProperty("stub.backend.port")?.toInt() ?: 0)
        // The port comes from the stub.backend.port property, or 0 when unset. Writing back the
        // port actually bound means later reads of the property get it.
        System.setProperty("stub.backend.port", backend.port.toString())
        try {
            activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            settle(1500)
            show("start")
            // Blank steps are dropped. Each step splits at its first colon only, so "wait:2000"
            // gives verb wait and 2000, and "back" has no argument.
            System.getProperty("steps").orEmpty().split(';').filter { it.isNotBlank() }.forEachIndexed { i, step ->
                val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                val root = activity!!.window.decorView
                // type fills the first shown EditText. click presses the first shown view with
                // exactly that text, or its nearest clickable ancestor. Other verbs, wait
                // included, do nothing here, and a step with no match throws.
                when (verb) {
                    "type" -> views(root).filterIsInstance<EditText>().first { it.isShown }.setText(arg)
                    "click" -> views(root).first { it.isShown && (it as? TextView)?.text?.toString() == arg }.let { view ->
                        (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
                    }
                    "back" -> activity!!.onBackPressed()
                }
                // wait's argument sets the settle time, so it must be a number; other steps get
                // 1500 ms.
                settle(if (verb == "wait") arg.toLong() else 1500)
                show("step${i + 1}")
            }
        } finally {
            backend.stop()
        }
    }

    /** Runs the main looper for a while, real time passing, and launches each activity the program starts. */
    private fun settle(millis: Long) {
        // Real time passes so that work off the main thread can progress between looper runs.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // In paused looper mode, posted main-thread tasks run only when the looper is idled
            // here.
            shadowOf(Looper.getMainLooper()).idle()
            // Each started activity is built with its intent and becomes the current one.
            shadowOf(activity).nextStartedActivity?.let { intent ->
                activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                    .setup().get()
            }
            Thread.sleep(50)
        }
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun show(name: String) {
        val root = activity!!.window.decorView
        println("== $name: ${activity!!.javaClass.simpleName}")
        views(root).filter { it.isShown && it is TextView && it.text.isNotBlank() }.forEach { println("  ${(it as TextView).text}") }
        ShadowToast.getLatestToast()?.takeIf { it !== lastToast }?.let { lastToast = it; println("  toast: ${ShadowToast.getTextOfLatestToast()}") }
        // createBitmap rejects zero sizes, which a root not yet laid out would give.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/tv-$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${file.absolutePath}")
    }
}
