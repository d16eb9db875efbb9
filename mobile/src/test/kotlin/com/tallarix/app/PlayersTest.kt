/*
 * Robolectric tests of the player screens against the stub backend: series details tabs and
 * favourites, the series player's next and previous buttons and saved progress, the movie resume
 * prompt, external subtitles with the stored caption style, cleanup after a failed load, and
 * live-stream retries. The tests reach the player through the PlayerView in the activity's view
 * tree and read links, positions and subtitle configurations from it. Repositories taken from Koin
 * confirm what was stored.
 */
package com.tallarix.app

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.common.Player
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import com.tallarix.app.domain.repository.ErrorRepository
import com.tallarix.app.domain.repository.MediaRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1500dp")
class PlayersTest : ComposeAppTest() {
    /**
     * A getter, so each use resolves from the Koin container of the test that is running.
     */
    private val media get() = GlobalContext.get().get<MediaRepository>()
    /**
     * The backend binds a free port per test, so links are built when read.
     */
    private val base get() = "http://127.0.0.1:${backend.port}"

    /** Logs in from the first-run screens and opens the home's card named name. */
    private fun open(name: String) {
        loginWith("1234")
        waitForText(name)
        click(name)
    }

    /** The player of the PlayerView the open screen shows. */
    private fun player(): Player {
        // Depth-first search: the view itself if it is a PlayerView, else the first match among a
        // group's children in order, or null for a leaf.
        fun View.find(): PlayerView? = this as? PlayerView ?: (this as? ViewGroup)?.let { g ->
            (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find() }
        }
        // Waits until a PlayerView exists and has a player set.
        compose.waitUntil(10_000) { compose.activity.window.decorView.find()?.player != null }
        return compose.activity.window.decorView.find()!!.player!!
    }
    /**
     * Throws if no item is loaded.
     */
    private val Player.url get() = currentMediaItem!!.localConfiguration!!.uri.toString()

    @Test
    fun seriesDetailsShowSeasonsTabsAndKeepTheFavouriteOnTheBackend() {
        open("Long Series")
        waitForText("Pilot")
        compose.onNodeWithText("A family over the years.").assertExists()
        click("Season 1")
        click("Season 2")
        compose.onNodeWithText("Return").assertExists()
        compose.onNodeWithText("Pilot").assertDoesNotExist()
        click("More info")
        compose.onNodeWithText("2020-01-01").assertExists()
        click("Similar")
        compose.onNodeWithText("Family Ties").assertExists()
        compose.onNodeWithContentDescription("Remove from favourites").performClick()
        // Polls two things together: no node shows the text "Add to favourites" yet, and series
        // 301 is gone from the repository's favourites, read through runBlocking.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Add to favourites").fetchSemanticsNodes().isEmpty() &&
            runBlocking { 301 !in media.getFavourites().series } }
        compose.onNodeWithContentDescription("Add to favourites").assertExists()
        click("Family Ties")
        waitForText("Three sisters run a farm.")
    }

    @Test
    fun episodeOpensTheSeriesPlayerWhoseButtonsMoveBetweenEpisodes() {
        open("Long Series")
        waitForText("Pilot")
        // Opens the episode labelled 1 from the season list.
        click("1")
        // The next-episode button shows that the series player screen is up.
        waitForText("⏭")
        compose.onNodeWithText("Pilot").assertExists()
        assertEquals("$base/series/user1/pass1/3011.mp4", player().url)
        // Seeks to 20 s so the report made when next is pressed has a value to check.
        player().seekTo(20_000)
        click("⏭")
        compose.onNodeWithText("The Move").assertExists()
        assertEquals("$base/series/user1/pass1/3012.mp4", player().url)
        // The position from before the switch was saved against episode 3011.
        assertEquals(20_000, media.getDurationAndProgress("series", 3011).progress)
        click("⏭") // past the season's last episode: nothing changes
        compose.onNodeWithText("The Move").assertExists()
        // Previous returns to the first episode.
        click("⏮")
        compose.onNodeWithText("Pilot").assertExists()
    }

    @Test
    fun savedMovieProgressAsksToResumeAndNewProgressIsSaved() {
        open("Fast Road")
        assertEquals("$base/movie/user1/pass1/202.mp4", player().url)
        // Nothing is saved for this movie yet, so playback starts at 0.
        assertEquals(0, player().currentPosition)
        // The stub's bytes don't play: the player builder reports the stream error.
        compose.waitUntil(10_000) { GlobalContext.get().get<ErrorRepository>().getErrors().any { it.streamUrl == player().url } }
        player().seekTo(90_000)
        // Leaving the screen stops playback, which reports the 90 s position.
        back()
        // Polls until the repository holds the reported 90 000 ms.
        compose.waitUntil(10_000) { media.getDurationAndProgress("movie", 202).progress == 90_000L }

        click("Fast Road")
        waitForText("Continue watching?")
        // Resume starts from the saved 90 s.
        click("Resume")
        assertEquals(90_000, player().currentPosition)
        back()
        click("Fast Road")
        waitForText("Continue watching?")
        // Start over ignores the saved position.
        click("Start over")
        assertEquals(0, player().currentPosition)
    }

    @Test
    fun externalSubtitleKeepsThePositionAndTakesTheStoredStyle() {
        // Stored before the movie opens; commit writes synchronously, so the player screen reads
        // these values.
        compose.activity.getSharedPreferences("CinemaPrime", Context.MODE_PRIVATE).edit()
            .putString("text_color", "Black").putString("text_size", "Large").commit()
        open("Big Movie")
        player().seekTo(30_000)
        click("External subtitles")
        compose.onNodeWithText("Portuguese").assertExists()
        click("English")
        // single() also asserts there is exactly one subtitle configuration.
        val subtitle = player().currentMediaItem!!.localConfiguration!!.subtitleConfigurations.single()
        assertEquals("$base/subtitles/201-en.vtt", subtitle.uri.toString())
        // Adding the subtitle reloads the item without moving the position.
        assertEquals(30_000, player().currentPosition)
        val view = compose.activity.window.decorView.findViewById<View>(androidx.media3.ui.R.id.exo_subtitles)
        // The subtitle view's fields are private, so they are read by reflection; Black maps to
        // the foreground colour and Large to a text size of 60.
        assertEquals(Color.BLACK, ReflectionHelpers.getField<CaptionStyleCompat>(view, "style").foregroundColor)
        assertEquals(60f, ReflectionHelpers.getField<Float>(view, "defaultTextSize"))

        click("External subtitles")
        click("None")
        assertTrue(player().currentMediaItem!!.localConfiguration!!.subtitleConfigurations.isEmpty())
        assertEquals(30_000, player().currentPosition)
        click("External subtitles")
        click("English")
        click("Subtitles") // clearing the subtitles there drops the external one too
        // Choosing None in the Subtitles menu also removes the external subtitle configuration.
        click("None")
        assertTrue(player().currentMediaItem!!.localConfiguration!!.subtitleConfigurations.isEmpty())
    }

    @Test
    fun movieThatFailsToLoadShowsTheFailureAndFreesItsPlayer() {
        // Counts threads with the name ExoPlayer gives its playback thread, one per player not yet
        // released.
        fun playbackThreads() = Thread.getAllStackTraces().keys.count { it.name == "ExoPlayer:Playback" }
        loginWith("1234")
        waitForText("Fast Road")
        val before = playbackThreads()
        // With the backend down, loading the movie fails.
        backend.stop() // the network goes down
        click("Fast Road")
        waitForText(compose.activity.getString(R.string.loading_failed))
        back()
        // The count returning to the baseline shows the failed screen's player was released after
        // back.
        compose.waitUntil(10_000) { playbackThreads() == before }
    }

    @Test
    fun liveChannelPlaysItsTsLinkRetriesThreeTimesAndReportsOnce() {
        open("News 24")
        val player = player()
        assertEquals("$base/live/user1/pass1/101.ts", player.url)
        // The stub's bytes are no playable stream, so every try fails: three retries 10 s apart, then a pause.
        var seconds = 0
        // Advances the main looper one simulated second per round, for up to 120 rounds, until the
        // player stops wanting to play.
        while (player.playWhenReady && seconds < 120) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            Thread.sleep(100)
            seconds++
        }
        // At least 30 s covers the three retries 10 s apart; below 120 shows that it did pause.
        assertTrue("paused after $seconds s", seconds in 30..119)
        val errors = GlobalContext.get().get<ErrorRepository>().getErrors()
        // Exactly one error is recorded, for this channel's link.
        assertEquals(listOf(player.url), errors.map { it.streamUrl })
    }
}
