/*
 * Runs a TV login screen where the user enters an activation code, which is passed to the view
 * model along with the device's MAC address, device id, app name and device type. onCreate applies
 * the saved language, then wires up the views, the flow collectors and the button listener, and
 * checks the login status straight away when a stored active code exists. The collectors react to
 * the view model's loading, login, error and hide flows. A successful login either opens
 * MainActivity or, on first run, shows a download dialog whose result decides between navigating
 * and resetting the login status.
 */
package com.zalvetor.app.ui.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ExoPlayer
import com.zalvetor.app.R
import com.zalvetor.app.common.Constants.APPNAME
import com.zalvetor.app.common.Constants.DEVICE
import com.zalvetor.app.common.Constants.LANGUAGE
import com.zalvetor.app.common.Constants.PORTUGUESE
import com.zalvetor.app.common.Constants.PREFNAME
import com.zalvetor.app.common.utils.getDeviceId
import com.zalvetor.app.common.utils.getMac
import com.zalvetor.app.common.utils.hideKeyboardOnEnterPress
import com.zalvetor.app.common.utils.isNetworkConnected
import com.zalvetor.app.common.utils.setLocale
import com.zalvetor.app.common.views.download.DownloadDialog
import com.zalvetor.app.databinding.ActivityLoginBinding
import com.zalvetor.app.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint(androidx.appcompat.app.AppCompatActivity::class)
class LoginActivity : Hilt_LoginActivity() {

    private val viewModel: LoginViewModel by viewModels()
    /**
     * Set in onCreate and cleared in onDestroy, so each `!!` access assumes the activity has not
     * been destroyed yet.
     */
    var binding: ActivityLoginBinding? = null

    lateinit var player: ExoPlayer


    override fun onCreate(savedInstanceState: Bundle?) {
        val sharedPreferences = getSharedPreferences(PREFNAME, MODE_PRIVATE)
        val language = sharedPreferences.getString(LANGUAGE, PORTUGUESE)!!

        // Runs before super.onCreate and before inflation so the layout's strings resolve in the
        // saved language, which defaults to PORTUGUESE when none is stored.
        setLocale(language, this)


        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)
        // The collectors and listener are set up before the stored-code check below, so they are
        // already launched when checkLoginStatus is called.
        initView()
        setupObservers()
        setUpListeners()


        // With a saved code, the field is prefilled, so navigateToMainActivity later stores that
        // same code back, and the login status is checked without a button press.
        if (!viewModel.checkActiveCodeIsEmpty()) {
            Log.e("checkActiveCodeIsEmpty", viewModel.getActiveCode())
            binding!!.loginEt.setText(viewModel.getActiveCode())
            viewModel.checkLoginStatus(this)
        }


    }

    private fun initView() {
        binding!!.loginBtn.requestFocus()

        val loginEt = binding!!.loginEt
        hideKeyboardOnEnterPress(loginEt)


    }


    private fun setupObservers() {

        lifecycleScope.launch {
            // flowWithLifecycle collects only while the activity is at least STARTED and restarts
            // collection each time it returns to that state.
            viewModel.loadingFlow.flowWithLifecycle(lifecycle)
                .collect() {
                    binding!!.progress.visibility = if (it) View.VISIBLE else View.GONE
                }
        }


        lifecycleScope.launch {
            viewModel.loginFlow.flowWithLifecycle(lifecycle)
                .collect() {
                    if (it) {
                        // A first run needs resources downloaded before the main screen opens;
                        // later runs go straight to MainActivity.
                        if (viewModel.checkIfFirstRun()) {
                            // Perform first-run operations
                            downloadResources()
                        } else {
                            navigateToMainActivity()
                        }
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.errorFlow.flowWithLifecycle(lifecycle)
                .collect() {
                    // Any non-empty error value produces the same generic toast; the error text
                    // itself is never shown.
                    if (it.isNotEmpty()) {
                        Toast.makeText(
                            this@LoginActivity,
                            getString(R.string.unknown_error),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.hideLoginFlow.flowWithLifecycle(lifecycle)
                .collect() {
                    if (it) {
                        Log.e("hide", "setupObservers: hided ", )
                        // Hiding the root already hides the whole screen; the field and button are
                        // also set so they follow the same state when the root is shown again.
                        binding!!.root.visibility  = View.GONE

                        binding!!.loginEt.visibility = View.GONE
                        binding!!.loginBtn.visibility = View.GONE

                    }else{
                        Log.e("hide", "setupObservers: notHided ", )
                        binding!!.root.visibility  = View.VISIBLE

                        binding!!.loginEt.visibility = View.VISIBLE
                        binding!!.loginBtn.visibility = View.VISIBLE

                    }

                }
        }

    }

    suspend fun downloadResources() {
        // The dialog's callback gets a success flag: true opens the main screen, false resets the
        // login status so the user can retry.
        val downloadDialog = DownloadDialog(this) { downloadSuccessfull ->
            if (downloadSuccessfull) {
                // Download was successful, navigate to MainActivity
                navigateToMainActivity()
            } else {
                // Download failed, reset the login status
                viewModel.resetLoginStatus()
            }
        }
        // Show the dialog
        downloadDialog.show()
    }

    private fun setUpListeners() {
        binding!!.loginBtn.setOnClickListener {
            // Checks run in order: an empty code asks for one, then a missing connection shows a
            // toast, and only then is the login sent.
            if (binding!!.loginEt.text.isNotEmpty()) {
                if (isNetworkConnected()) {
                    viewModel.cinemaLogin(
                        binding!!.loginEt.text.toString(),
                        getMac(this),
                        getDeviceId(this),
                        APPNAME,
                        DEVICE
                    )
                } else {
                    Toast.makeText(
                        this,
                        getString(R.string.please_conect_to_internet),
                        Toast.LENGTH_LONG
                    ).show()


                }
            } else {
                Toast.makeText(this, getString(R.string.enter_activation_code), Toast.LENGTH_LONG)
                    .show()
            }
        }

    }


    fun navigateToMainActivity() {
        val intent = Intent(this@LoginActivity, MainActivity::class.java)
        startActivity(intent)
        finish()
        // finish only schedules destruction, so the binding is still set here and the typed code
        // can be saved as the active code.
        viewModel.setActiveCode(binding!!.loginEt.text.toString())
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the view references so the destroyed layout is not kept alive through this field.
        binding = null
    }

    /**
     * On focus the button grows to 110% with elevation 8; on losing focus it returns to normal
     * size and zero elevation.
     */
    private fun handleButtonFocus(focusedButton: Button, focused: Boolean) {
        if (focused) {
            // Button has gained focus
            focusedButton.elevation = 8f
            focusedButton.scaleX = 1.1f
            focusedButton.scaleY = 1.1f
        } else {
            // Button has lost focus
            focusedButton.elevation = 0f
            focusedButton.scaleX = 1f
            focusedButton.scaleY = 1f
        }
    }


}
