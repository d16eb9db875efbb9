/*
 * Helpers for TLS, connectivity, device identity, keyboard handling and locale. Each function
 * stands alone and keeps no state; only setLocale has lasting effects, changing the process-wide
 * default Locale and the given context's resources.
 */
package com.zalvetor.app.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.zalvetor.app.common.Constants.TEMPMAC
import com.zalvetor.app.common.Constants.TEMPUID
import java.net.NetworkInterface
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Locale
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory

/** The platform's default trust managers (system CA set). */
fun trustManager(): Array<TrustManager> =
    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }.trustManagers

/**
 * Each call builds a fresh TLS context around trustManager()'s result, with no client key managers
 * and a new SecureRandom.
 */
fun getSslSocketFactory(): SSLSocketFactory =
    SSLContext.getInstance("TLS").apply { init(null, trustManager(), SecureRandom()) }.socketFactory

/**
 * True only when an active network exists and reports itself connected; with no active network the
 * result is false, not null.
 */
@Suppress("DEPRECATION")
fun Context.isNetworkConnected(): Boolean =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

/** MAC of the ethernet or wifi interface, TEMPMAC when the device hides it. */
fun getMac(context: Context): String =
    NetworkInterface.getNetworkInterfaces()?.toList()
        ?.firstOrNull { it.name == "eth0" || it.name == "wlan0" }?.hardwareAddress
        ?.joinToString(":") { "%02X".format(it) } ?: TEMPMAC

/**
 * Uses TEMPUID when the secure setting returns null.
 */
@SuppressLint("HardwareIds")
fun getDeviceId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: TEMPUID

fun hideKeyboardOnEnterPress(editText: EditText) {
    editText.setOnEditorActionListener { view, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs after the keyboard is hidden.
        false
    }
}

@Suppress("DEPRECATION")
fun setLocale(language: String, context: Context) {
    // A bare language code such as "en" gives a locale with no country.
    val locale = Locale(language)
    Locale.setDefault(locale)
    val configuration = Configuration(context.resources.configuration).apply { setLocale(locale) }
    // Copies the current configuration so only the locale differs, then applies it to this
    // context's resources.
    context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
}
