/*
 * Robolectric tests that run the whole app against the stub backend: the first-run language
 * screen, the back-press dialog, the saved language, login, favourites and error uploads. Each
 * test gets a fresh activity from the inherited rule chain. WorkManager's static instance is reset
 * once the activity has closed, so the next test's app can create its own.
 */
package com.tallarix.app

import android.graphics.Color
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.tallarix.app.domain.entities.StreamError
import com.tallarix.app.domain.entities.userSettings.AppLanguage
import com.tallarix.app.domain.useCase.ErrorsUseCase
import com.tallarix.app.domain.useCase.settings.UserSettingsUseCase
import com.tallarix.app.services.UploadWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode lets captureToImage return real pixels, and the qualifiers fix the screen
 * size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class MobileAppTest : ComposeAppTest() {
    // The activity has closed (its onStop queued an upload). WorkManager keeps its instance,
    // bound to this test's app and main looper, in statics: cancel its work and drop it.
    override fun afterActivity() {
        // Waits on the cancellation's future so no queued work runs once the backend has stopped.
        WorkManager.getInstance(ApplicationProvider.getApplicationContext()).cancelAllWork().result.get()
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            // Static fields, so null is passed as the receiver and null as the new value.
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * Resolves from the global Koin container the app started.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun startShowsDarkLanguageScreenAndBackAsksBeforeLeaving() {
        compose.onNodeWithText("Choose your language").assertExists()
        // A pixel near the top-left corner; red and green both under 40 means a dark background,
        // and the low red also rules out the red accent.
        val pixel = compose.onRoot().captureToImage().asAndroidBitmap().getPixel(5, 5)
        assertTrue(Color.red(pixel) < 40 && Color.green(pixel) < 40)

        back()
        click("Cancel")
        compose.onNodeWithText("Leave the app?").assertDoesNotExist()
        // WorkManager is not created while the activity is in use; moving to CREATED stops it, and
        // its onStop queues the upload checked next.
        assertFalse(WorkManager.isInitialized())
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        val work = WorkManager.getInstance(compose.activity).getWorkInfosByTag(UploadWorker::class.java.name).get()
        assertTrue(work.isNotEmpty())

        // Back to RESUMED so the next back press reaches the dialog again.
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        back()
        click("Exit")
        assertTrue(compose.activity.isFinishing)
    }

    @Test
    fun languageChoiceIsSavedAndApplied() {
        click("Português")
        click("Seguinte")
        compose.onNodeWithText("Código de ativação").assertExists()
        val settings = koin<UserSettingsUseCase>()
        assertEquals(AppLanguage.Portuguese, settings.currentLanguage)
        assertFalse(settings.isFirstTime())
        // A new activity takes the saved language in attachBaseContext and starts past the choice.
        compose.activityRule.scenario.recreate()
        compose.onNodeWithText("Entrar").assertExists()
    }

    @Test
    fun loginRejectsUnknownCodeThenListsTheBackendsMedia() {
        // A code the stub backend does not accept.
        loginWith("9999")
        waitForText("Invalid activation code")
        compose.onNodeWithText("Activation code").performTextReplacement("1234")
        click("Next")
        // Each name gets its own 10 s wait.
        for (name in listOf("Big Movie", "Fast Road", "Long Series", "News 24")) waitForText(name)
    }

    @Test
    fun favouritesListOnlyTheMarkedMedia() {
        loginWith("1234")
        waitForText("Fast Road")
        click("Favourites")
        compose.onNodeWithText("Live").assertExists()
        for (name in listOf("Big Movie", "Long Series", "News 24")) compose.onNodeWithText(name).assertExists()
        compose.onNodeWithText("Fast Road").assertDoesNotExist()
    }

    @Test
    fun recordedErrorsAreUploadedOnlyWhileReportingIsOn() {
        val errors = koin<ErrorsUseCase>()
        // With reporting off, the error is stored but the worker uploads nothing.
        errors.setErrorActive(false)
        errors.addError(StreamError("Response code: 404", "http://host/live/u/p/101.ts"))
        runUploadWorker()
        assertTrue(backend.receivedErrors().isEmpty())

        errors.setErrorActive(true)
        runUploadWorker()
        assertEquals(1, backend.receivedErrors().size)
        // The uploaded body carries the error as "url:message".
        assertTrue(backend.receivedErrors()[0].contains("http://host/live/u/p/101.ts:Response code: 404"))
        // A third run adds nothing, so an error already uploaded is not sent again.
        runUploadWorker()
        assertEquals(1, backend.receivedErrors().size)
    }

    /**
     * Queues the worker and polls its tag up to 200 times, idling the main looper and sleeping 50
     * ms each round (about 10 s of sleep). It returns as soon as every matching work item has
     * finished; all() is true on an empty list, so it also returns at once when nothing is queued.
     */
    private fun runUploadWorker() {
        UploadWorker.sendRequest(compose.activity)
        val workManager = WorkManager.getInstance(compose.activity)
        val tag = UploadWorker::class.java.name
        repeat(200) {
            if (workManager.getWorkInfosByTag(tag).get().all { it.state.isFinished }) return
            // Robolectric's main looper does not run on its own; idle() runs the main-thread tasks
            // that have been queued.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        throw AssertionError("upload did not finish")
    }
}
