package com.tallarix.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.stubs.backend.StubBackend
import com.tallarix.app.activity.CinemaPrimeActivity
import org.junit.After
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.koin.core.context.stopKoin

/** The stub backend on a free port, then CinemaPrimeActivity, and the steps the tests drive it with. */
abstract class ComposeAppTest {
    protected lateinit var backend: StubBackend
    // The backend runs before the app starts, so Remote Config points the app at it.
    private val backendRule = object : ExternalResource() {
        override fun before() {
            backend = StubBackend.start(0)
            System.setProperty("stub.backend.port", backend.port.toString())
        }
        override fun after() {
            afterActivity()
            backend.stop()
        }
    }
    protected val compose = createAndroidComposeRule<CinemaPrimeActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backendRule).around(compose)

    /** Runs once the activity has closed, before the backend stops. */
    protected open fun afterActivity() {}

    @After
    fun tearDown() = stopKoin()

    protected fun click(text: String) = compose.onNodeWithText(text).performClick()
    protected fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    protected fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    /** From the start screen (language already chosen): types code and sends it. */
    protected fun loginWith(code: String) {
        click("Next")
        compose.onNodeWithText("Activation code").performTextReplacement(code)
        click("Next")
    }
}
