package com.zalvetor.app

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalvetor.app.common.di.CinemaPrimeApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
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
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("12")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertEquals("1:100000000000:android:0000000000000000", FirebaseApp.getInstance().options.applicationId)
        assertNotNull(FirebaseCrashlytics.getInstance())
        assertSame(app.workerFactory, app.workManagerConfiguration.workerFactory)
        assertNotNull(WorkManager.getInstance(app))
    }
}
