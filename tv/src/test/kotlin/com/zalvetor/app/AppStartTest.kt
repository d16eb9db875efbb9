/*
 * Starts the Application under Robolectric and checks what its creation sets up. That is a
 * high-importance notification channel, Firebase with the expected application ID, a stored
 * Crashlytics collection flag, and WorkManager using CinemaWorkerFactory.
 */
package com.zalvetor.app

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.zalvetor.app.common.CinemaWorkerFactory
import com.google.firebase.FirebaseApp
import com.zalvetor.app.common.di.CinemaPrimeApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CinemaPrimeApp::class)
class AppStartTest {
    @Test
    fun appStartsWithChannelFirebaseAndWorkManager() {
        val app = ApplicationProvider.getApplicationContext<CinemaPrimeApp>()
        // getNotificationChannel returns null if channel "12" was never created, and the test then
        // fails on the next line.
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("12")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertEquals("1:100000000000:android:0000000000000000", FirebaseApp.getInstance().options.applicationId)
        assertTrue(app.getSharedPreferences("com.google.firebase.crashlytics", 0).getBoolean("firebase_crashlytics_collection_enabled", false))
        // The cast to WorkManagerImpl is what exposes the configuration holding the worker
        // factory.
        assertTrue((WorkManager.getInstance(app) as WorkManagerImpl).configuration.workerFactory is CinemaWorkerFactory)
    }
}
