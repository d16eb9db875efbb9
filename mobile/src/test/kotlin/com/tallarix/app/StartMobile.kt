/*
 * Runs the mobile app under Robolectric as a scripted session, not as a check. Class setup starts
 * the stub backend and publishes its port before the activity rule launches the activity. start()
 * lets the UI settle, then applies each step of the steps property in turn, printing the visible
 * texts and saving a PNG after each step.
 */
package com.tallarix.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.stubs.backend.StubBackend
import com.tallarix.app.activity.CinemaPrimeActivity
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command for the mobile program (not a test): stub backend up, the Application created, the launcher
 * activity launched. `-Dsteps="click:English;click:Next;type:1234;click:Next;wait:3000;back"` drives it; after each step the
 * visible texts are printed and a screenshot is saved under target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartMobile {
    @get:Rule
    val rule = createAndroidComposeRule<CinemaPrimeActivity>()

    @Test
    fun start() {
        settle(1500)
        show("start")
        // Steps are separated by semicolons and blank ones are dropped; without the property only
        // the start snapshot is taken.
        System.getProperty("steps").orEmpty().split(';').filter { it.isNotBlank() }.forEachIndexed { i, step ->
            val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            // Type replaces the text of the first editable node, and click hits the first node
            // whose text matches exactly. Wait and unknown verbs act only through the settle call
            // below.
            when (verb) {
                "type" -> rule.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement(arg)
                "click" -> rule.onAllNodes(hasText(arg)).onFirst().performClick()
                "back" -> rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
            }
            // wait:3000 settles for 3000 ms and every other step for 1500 ms; a wait argument that
            // is not a number throws.
            settle(if (verb == "wait") arg.toLong() else 1500)
            show("step${i + 1}")
        }
    }

    /**
     * Loops on wall-clock time, each round moving the compose clock 100 ms, waiting for idle and
     * sleeping 50 ms, so how much virtual time passes depends on how long each round takes.
     */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            rule.mainClock.advanceTimeBy(100)
            rule.waitForIdle()
            Thread.sleep(50)
        }
    }

    private fun show(name: String) {
        println("== $name")
        // An empty substring matches every node that has text, and the unmerged tree lists each
        // text on its own; editable text is printed in brackets only when it is not empty.
        rule.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes().forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  $it") }
            node.config.getOrNull(SemanticsProperties.EditableText)?.takeIf { it.isNotEmpty() }?.let { println("  [$it]") }
        }
        val root = rule.activity.window.decorView
        // Draws the decor view into a bitmap of its own size; native graphics mode makes these
        // real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // The path is relative to the working directory, and mkdirs creates target/screenshots
        // when needed.
        val file = File("target/screenshots/mobile-$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${file.absolutePath}")
    }

    companion object {
        private lateinit var backend: StubBackend

        @BeforeClass @JvmStatic
        fun startBackend() {
            // Uses the port from the property, else 18080, then writes back the port actually
            // bound.
            backend = StubBackend.start(System.getProperty("stub.backend.port")?.toInt() ?: 18080)
            System.setProperty("stub.backend.port", backend.port.toString())
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            // Stops the global Koin container before the backend goes down.
            stopKoin()
            backend.stop()
        }
    }
}
