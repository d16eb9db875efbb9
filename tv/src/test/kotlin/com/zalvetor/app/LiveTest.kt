/*
 * Runs the live flow end to end against the stub backend. It logs in with code 1234, opens
 * MainActivity and checks the all-categories rows. It then switches tabs, picks Sports and then
 * Goal TV, and checks the stream URL of the player started from that click. Each change is awaited
 * with waitFor because data arrives after the action that triggers it.
 */
package com.zalvetor.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import com.zalvetor.app.common.di.CinemaPrimeApp
import androidx.lifecycle.ViewModelProvider
import com.zalvetor.app.common.views.categoriesRow.CategoriesRowFragment
import com.zalvetor.app.ui.live.LiveFragment
import com.zalvetor.app.ui.live.LiveViewModel
import com.zalvetor.app.ui.live.liveRows.LiveRowsFragment
import com.zalvetor.app.ui.live.liveRows.LiveRowsModel
import com.zalvetor.app.ui.live.player.LivePlayerActivity
import com.zalvetor.app.ui.login.LoginActivity
import com.zalvetor.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CinemaPrimeApp::class)
class LiveTest {
    @get:Rule
    val stub = StubBackendRule()

    /**
     * single() fails the test unless exactly one child fragment of that type exists.
     */
    private inline fun <reified T> LiveFragment.child() = childFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * Reduces the rows to each header name with its card names, so a whole screen compares with
     * one equals.
     */
    private fun rows(live: LiveFragment) =
        (live.child<LiveRowsFragment>().adapter as ArrayObjectAdapter).unmodifiableList<ListRow>()
            .map { row -> row.headerItem.name to (row.adapter as ArrayObjectAdapter).unmodifiableList<LiveRowsModel>().map { it.name } }

    /**
     * Depth-first search that clicks the first TextView whose text matches exactly. It returns
     * false until such a view exists, which lets waitFor retry.
     */
    private fun View.click(text: String): Boolean = when {
        this is TextView && this.text == text -> performClick().let { true }
        this is ViewGroup -> (0 until childCount).any { getChildAt(it).click(text) }
        else -> false
    }

    @Test
    fun liveTvListsChoosesAndPlaysChannels() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding!!.loginEt.setText("1234")
        login.binding!!.loginBtn.performClick()
        waitFor { shadowOf(login).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }

        // Robolectric records the MainActivity start without creating it, so the activity is built
        // here.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val live = main.supportFragmentManager.findFragmentById(R.id.main_container) as LiveFragment
        // ViewModelProvider(main) returns the same activity-scoped instance the fragments use.
        val vm = ViewModelProvider(main)[LiveViewModel::class.java]
        waitFor { rows(live).size == 3 }
        assertEquals(listOf("News" to listOf("News 24", "World Today"), "Sports" to listOf("Sport One", "Goal TV"),
            "Music" to listOf("Hits TV", "Classic Music")), rows(live))

        val toggle = live.fragmentLiveBinding.liveViewToggle
        // Tab 1 switches to the single-category view; with no category saved yet, it opens the
        // first one, News.
        toggle.getTabAt(1)!!.select()
        waitFor { rows(live) == listOf("News" to listOf("News 24", "World Today")) }
        val color = { tab: Int -> (toggle.getTabAt(tab)!!.customView as CardView).cardBackgroundColor.defaultColor }
        assertEquals(main.getColor(R.color.colorPrimary), color(1))
        assertEquals(main.getColor(R.color.toggle_grey), color(0))
        assertEquals(View.VISIBLE, live.fragmentLiveBinding.categories.visibility)

        waitFor { live.child<CategoriesRowFragment>().view?.click("Sports") == true }
        waitFor { rows(live) == listOf("Sports" to listOf("Sport One", "Goal TV")) }
        // Sports is the second entry of the category row, so its position is 1.
        assertEquals(1, vm.lastCategoryPosition)

        waitFor { live.child<LiveRowsFragment>().view?.click("Goal TV") == true }
        // Goal TV is the second card of the Sports row.
        assertEquals(1, vm.selectedItem)
        val intent = shadowOf(main).nextStartedActivity
        val player = Robolectric.buildActivity(LivePlayerActivity::class.java, intent).setup().get().player
        // The expected link uses the stub's address as host, the logged-in credentials and Goal
        // TV's stream id 104.
        assertEquals("http://127.0.0.1:${stub.backend.port}/live/user1/pass1/104.ts",
            player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }
}
