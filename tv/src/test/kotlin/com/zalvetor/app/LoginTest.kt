/*
 * Drives LoginActivity against the stub backend and checks what each activation code leads to. An
 * empty code or a missing network sends nothing, and an unknown code shows an error toast. Known
 * codes store account, host and config preferences and download live data into the new database.
 * Favourites in the old database move into the new one.
 */
package com.zalvetor.app

import android.content.Context
import android.net.ConnectivityManager
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.zalvetor.app.common.di.CinemaPrimeApp
import com.zalvetor.app.data.old.db.AppDB
import com.zalvetor.app.ui.login.LoginActivity
import com.zalvetor.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = CinemaPrimeApp::class)
class LoginTest {
    @get:Rule
    val stub = StubBackendRule()
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The app's preference file, read directly to check what login stored.
     */
    private val prefs = app.getSharedPreferences("ZalveTor", Context.MODE_PRIVATE)
    /**
     * The stub's own address, which every successful login is expected to store as Url.
     */
    private val host get() = "http://127.0.0.1:${stub.backend.port}"

    /**
     * Types the code and presses the button, returning without waiting for an answer.
     */
    private fun login(code: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.binding!!.loginEt.setText(code)
        activity.binding!!.loginBtn.performClick()
        return activity
    }

    /**
     * A login counts as finished once MainActivity has been started.
     */
    private fun waitForMain(activity: LoginActivity) = waitFor {
        shadowOf(activity).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name
    }

    /**
     * Opens the database file read-only, outside Room; table may carry a WHERE clause, as the
     * favourite check below uses.
     */
    private fun count(db: String, table: String) =
        SQLiteDatabase.openDatabase(app.getDatabasePath(db).path, null, SQLiteDatabase.OPEN_READONLY).use {
            it.rawQuery("SELECT COUNT(*) FROM $table", null).use { c -> c.moveToFirst(); c.getInt(0) }
        }

    @Test
    fun emptyCodeOrNoNetworkSendsNoLogin() {
        login("")
        assertEquals(app.getString(R.string.enter_activation_code), ShadowToast.getTextOfLatestToast())
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        login("1234")
        assertEquals(app.getString(R.string.please_conect_to_internet), ShadowToast.getTextOfLatestToast())
        // Neither attempt stores an activation code.
        assertEquals("", prefs.getString("activeCode", ""))
    }

    @Test
    fun unknownCodeShowsError() {
        login("0000")
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.unknown_error) }
        assertEquals("", prefs.getString("activeCode", ""))
    }

    @Test
    fun knownCodeDownloadsLiveThenOpensMain() {
        val activity = login("1234")
        waitForMain(activity)
        assertEquals("user1", prefs.getString("userName", null))
        assertEquals(host, prefs.getString("Url", null)) // picked from the "ips" remote value
        assertEquals("1234", prefs.getString("activeCode", null))
        assertEquals(false, prefs.getBoolean("isFirst", true))
        assertEquals(host, prefs.getString("errorUrlKey", null)) // remote config values stored
        assertTrue(prefs.getString("HOST", "")!!.contains("\"hostKey\":\"main\"")) // player link data
        // Three categories and six channels are the stub's live data, the same rows LiveTest
        // shows.
        assertEquals(3, count("cinemaPrimeLeanback", "categories"))
        assertEquals(6, count("cinemaPrimeLeanback", "channels"))
    }

    @Test
    fun storedCodeLogsInAtStart() {
        // A stored code with isFirst set to false makes the activity fill the field and log in by
        // itself at start.
        prefs.edit().putString("activeCode", "5678").putBoolean("isFirst", false).commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals("5678", activity.binding!!.loginEt.text.toString())
        waitForMain(activity)
        assertEquals("user2", prefs.getString("userName", null))
        assertEquals(host, prefs.getString("Url", null)) // no host_name: http://domain_name:port
    }

    @Test
    fun hostKeyMissingFromTheIpsListSavesTheDefaultHost() {
        waitForMain(login("9012")) // host_name "spare" is not in the "ips" remote value
        assertEquals("user3", prefs.getString("userName", null))
        assertEquals(host, prefs.getString("Url", null))
    }

    @Test
    fun oldDatabaseRowsMoveIntoTheNewOne() {
        // Creates the old database through its Room class and inserts one channel row, the one
        // later expected as favourite 101.
        Room.databaseBuilder(app, AppDB::class.java, "zalveTorApp").build().apply {
            openHelper.writableDatabase.execSQL(
                "INSERT INTO channel VALUES (101, 1, 'News 24', '', 1, '1', 1)"
            )
            // Closed so that the app opens the file without this connection still held.
            close()
        }
        waitForMain(login("1234")) // the first-run download that follows keeps the old favourite mark
        assertEquals(1, count("cinemaPrimeLeanback", "channels WHERE streamId = 101 AND isFavourite = 1"))
        // The old table is emptied once its rows have moved.
        assertEquals(0, count("zalveTorApp", "channel"))
    }
}
