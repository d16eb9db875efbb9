/*
 * Hosts the Compose UI in one activity and manages its window. Dependencies come from Koin while
 * the object is built, so Koin must already be running. attachBaseContext then applies the saved
 * locale before onCreate builds the navigation host in a forced dark theme. Back presses open an
 * exit dialog, and each resume hides the navigation bar.
 */
package com.tallarix.app.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.compose.rememberNavController
import com.tallarix.app.common.ContextUtils
import com.tallarix.app.domain.useCase.ErrorsUseCase
import com.tallarix.app.domain.useCase.settings.UserSettingsUseCase
import com.tallarix.app.receivers.RemoteConfigService
import com.tallarix.app.services.UploadWorker
import com.tallarix.app.ui.navigation.CinemaPrimeNavHost
import com.tallarix.app.ui.theme.CinemaPrimeTheme
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.messaging
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CinemaPrimeActivity : ComponentActivity(), KoinComponent {

    /**
     * Resolved from Koin during construction, which is before attachBaseContext needs it for the
     * locale.
     */
    private val userSettingsUseCase: UserSettingsUseCase = get()
    private val errorUseCase: ErrorsUseCase = get()
    @SuppressLint("VisibleForTests")
    private val remoteConfigSettings = RemoteConfigService(userSettingsUseCase,errorUseCase)
    /**
     * Starts the remote-config fetch as soon as the activity object is built, ahead of every
     * lifecycle callback.
     */
    init {
        remoteConfigSettings.fetchAndActivate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseApp.initializeApp(applicationContext)
        Firebase.messaging.isAutoInitEnabled = true
         window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContent {
            val navController = rememberNavController()
            val updateDataFlow = remember { userSettingsUseCase.updateDataFlow }
            // rememberSaveable keeps the dialog open across configuration changes such as
            // rotation.
            val isExitDialogOpen  = rememberSaveable { mutableStateOf(false) }
            // Any back press that reaches this handler opens the exit dialog instead of closing
            // the activity.
            BackHandler {
                isExitDialogOpen.value = true
            }
            if(isExitDialogOpen.value){
                // The first callback finishes the activity; the trailing one only closes the
                // dialog.
                ExitDialog({ finish() }) {
                    isExitDialogOpen.value = false
                }
            }
            CinemaPrimeTheme(
                darkTheme = true, // FORCE DARK MODE
                dynamicColor = false, // FORCE DISABLED
            ) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    CinemaPrimeNavHost(
                        updateDataFlow = updateDataFlow,
                        navController = navController,
                    )
                }
            }
        }
    }

    /**
     * Runs before onCreate, so every resource lookup in this activity uses the context built for
     * the saved language.
     */
    override fun attachBaseContext(newBase: Context) {
        val language = userSettingsUseCase.currentLanguage
        val updatedContext = ContextUtils.updateLocale(newBase, language)
        super.attachBaseContext(updatedContext)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the navigation bar is hidden again after returning from
        // another screen or app.
        startFullScreen()
    }

    fun hideStatusBar() {
        val decorView = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
    }
    fun showStatusBar() {
        val decorView = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_VISIBLE
        decorView.systemUiVisibility = uiOptions
    }
    fun startFullScreen(){
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        // With this behavior, a swipe from the screen edge shows the hidden bars for a moment, and
        // they then hide again by themselves.
        windowInsetsController?.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
    }

    fun stopFullScreen(){
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController?.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.show(WindowInsetsCompat.Type.navigationBars())
    }

    override fun onStop() {
        super.onStop()
        // Called on every stop, which also happens when the activity is recreated or the user
        // leaves the app.
        UploadWorker.sendRequest(applicationContext)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
