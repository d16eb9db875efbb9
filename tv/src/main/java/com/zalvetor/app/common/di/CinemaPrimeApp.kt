/*
 * Serves as the Hilt application class, where injection starts, and gives WorkManager a
 * configuration built around an injected worker factory. On start it creates a high-importance
 * notification channel, initialises Firebase with Crashlytics collection turned on and starts
 * Sentry. It also holds a one-element trust manager array whose X509TrustManager passes every
 * certificate check to the platform default.
 */
package com.zalvetor.app.common.di

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.work.Configuration

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalvetor.app.common.CinemaWorkerFactory
import com.zalvetor.app.common.Constants.FCM_CHANNEL_ID

import dagger.hilt.android.HiltAndroidApp

import io.sentry.Sentry

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.inject.Inject
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@HiltAndroidApp(Application::class)
class CinemaPrimeApp : Hilt_CinemaPrimeApp(), Configuration.Provider {


    /**
     * The Hilt base class injects this during super.onCreate(); reading workManagerConfiguration
     * before then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var workerFactory: CinemaWorkerFactory

    /**
     * A getter, so each read builds a new Configuration with DEBUG logging and the injected
     * factory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.DEBUG)
            .setWorkerFactory(workerFactory)
            .build()

    val platformTrustManagers = arrayOf<TrustManager>(object : X509TrustManager {
        // checks are delegated to the platform's default trust store
        private val platformTrustManager: X509TrustManager by lazy {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the system's default CA certificates; first()
            // throws NoSuchElementException if no X509TrustManager comes back.
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
            platformTrustManager.checkClientTrusted(chain, authType)

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) =
            platformTrustManager.checkServerTrusted(chain, authType)

        override fun getAcceptedIssuers(): Array<X509Certificate> = platformTrustManager.acceptedIssuers
    })


    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        FirebaseApp.initializeApp(this)
        // FirebaseApp is initialised first because Crashlytics.getInstance() looks up the default
        // app.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        Sentry.init { options ->
            options.dsn =
                    ""
        }
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    private fun createNotificationChannel() {
        // NotificationChannel exists only from API 26, so on older systems nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val fcmChannel = NotificationChannel(
                FCM_CHANNEL_ID,
                "Prime_Channel",
                NotificationManager.IMPORTANCE_HIGH
            )

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            // This runs on every start; a channel whose id already exists is not created a second
            // time.
            notificationManager.createNotificationChannel(fcmChannel)
        }
    }
}
