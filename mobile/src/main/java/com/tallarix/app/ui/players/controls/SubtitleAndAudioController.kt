/*
 * Switches subtitle and audio tracks on the player that comes from the builder, and restyles the
 * subtitle view from the user's settings. Embedded tracks are picked by changing the track
 * selector's preferred language. An external subtitle is added by rebuilding the media item with a
 * side-loaded VTT configuration, then reloading and seeking back to the saved position. The
 * current-selection fields record the user's choice for callers. subtitleView must be assigned
 * before anything calls changeSubtitleConfig, including playWithExternalSubtitles.
 */
package com.tallarix.app.ui.players.controls

import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.util.TypedValue

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView

import com.tallarix.app.data.local.BackGroundColor
import com.tallarix.app.data.local.TextColors
import com.tallarix.app.data.local.TextSize
import com.tallarix.app.domain.entities.media.shared.Subtitle
import com.tallarix.app.domain.useCase.settings.UserSettingsUseCase
import com.tallarix.app.ui.players.builder.CinemaPrimeExoPlayerBuilder
import com.google.common.collect.ImmutableList

import java.util.Locale

class SubtitleAndAudioController(
    private val cinemaPrimeExoPlayerBuilder: CinemaPrimeExoPlayerBuilder,
    private val accessUserSettingsUseCase: UserSettingsUseCase
) {

    /**
     * Captured once at construction, so every call acts on the builder's player as it was when
     * this controller was made.
     */
    private val player = cinemaPrimeExoPlayerBuilder.player
    private var lastAccessedInternalSubtitles: Map<String, String> = emptyMap()
    private var lastAccessedInternalAudio: Map<String, String> = emptyMap()

    var currentInternalSubtitle: String = ""
    var currentSelectedAudio: String = ""
    var currentExternalSubtitle: Subtitle? = null

    var subtitleView: SubtitleView? = null

    fun setSubtitles(subtitle: String) {
        currentInternalSubtitle = subtitle
        // Requires a current media item that has playback properties, or the !! throws.
        val streamUrl = player.currentMediaItem!!.playbackProperties!!.uri.toString()
        // The stream is reloaded as a bare item first, so a side-loaded external track cannot
        // compete with the embedded language chosen next.
        removeExternalSubtitle(streamUrl)
        cinemaPrimeExoPlayerBuilder.trackSelector.setParameters(
            cinemaPrimeExoPlayerBuilder.trackSelector.buildUponParameters()
                .setPreferredTextLanguage(subtitle)
        )
        player.play()
    }

    fun clearSubtitle() {
        currentInternalSubtitle = ""
        // The stream is reloaded only when an external subtitle was active, which avoids a
        // needless rebuffer otherwise.
        if (currentExternalSubtitle != null) removeExternalSubtitle(player.currentMediaItem!!.playbackProperties!!.uri.toString())
        currentExternalSubtitle = null
        cinemaPrimeExoPlayerBuilder.trackSelector.setParameters(
            cinemaPrimeExoPlayerBuilder.trackSelector.buildUponParameters()
                .setPreferredTextLanguage("")
        )
        player.play()
    }

    fun setAudio(audio: String) {
        currentSelectedAudio = audio
        cinemaPrimeExoPlayerBuilder.trackSelector.setParameters(
            cinemaPrimeExoPlayerBuilder.trackSelector.buildUponParameters()
                .setPreferredAudioLanguage(audio)
        )
        player.play()
    }

    fun clearAudio() {
        currentSelectedAudio = ""
        cinemaPrimeExoPlayerBuilder.trackSelector.setParameters(
            cinemaPrimeExoPlayerBuilder.trackSelector.buildUponParameters()
                .setPreferredAudioLanguage("")
        )
        player.play()
    }

    /**
     * Keys are display names and values are language codes, so the UI can show names and pass the
     * code back to setSubtitles. Tracks with the same display name collapse into one entry, and
     * the last one wins. A track with a null language gives the code "null", because Kotlin's
     * toString on null returns that string.
     */
    fun getSubtitlesFromTracks(): Map<String, String> {
        val tracks = player.currentTracks
        val mappedSubtitle = HashMap<String, String>()
        tracks.groups.forEach { trackGroup ->
            if (trackGroup.type == C.TRACK_TYPE_TEXT) {
                for (i in 0 until trackGroup.length) {
                    val lang = trackGroup.getTrackFormat(i).language.toString()
                    val languageName = Locale(lang).displayLanguage
                    mappedSubtitle[languageName] = lang
                }
            }
        }
        lastAccessedInternalSubtitles = mappedSubtitle
        return lastAccessedInternalSubtitles
    }

    /**
     * Built the same way as the subtitle map, but from audio groups. The values are meant for
     * setAudio.
     */
    fun getAudioFromTracks(): Map<String, String> {
        val tracks = player.currentTracks
        val mappedAudio = HashMap<String, String>()
        tracks.groups.forEach { trackGroup ->
            if (trackGroup.type == C.TRACK_TYPE_AUDIO) {
                for (i in 0 until trackGroup.length) {
                    val lang = trackGroup.getTrackFormat(i).language.toString()
                    val languageName = Locale(lang).displayLanguage
                    mappedAudio[languageName] = lang
                }
            }
        }
        lastAccessedInternalAudio = mappedAudio
        return lastAccessedInternalAudio
    }

    fun playWithExternalSubtitles(streamUrl: String, subtitle: Subtitle) {
        currentExternalSubtitle = subtitle
        // removeSurrounding strips a quote pair only when both ends have one, so "\"subs.vtt\""
        // becomes subs.vtt and an unquoted URL is left as it is.
        val parsedUri = Uri.parse(subtitle.url.removeSurrounding("\""))
        Log.d("parsedUri", "playWithSub:${parsedUri} ")
        Log.d("streamUri", "playWithSub:${streamUrl} ")
        val mediaItem = MediaItem.Builder()
            .setUri(streamUrl)
            .setSubtitleConfigurations(
                ImmutableList.of(
                    MediaItem.SubtitleConfiguration.Builder(parsedUri)
                        .setMimeType(MimeTypes.TEXT_VTT)
                        .setLanguage(subtitle.lang)
                        .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                        .build()
                )
            )
            .build()
        val mediaItemWithoutSubtitle = MediaItem.Builder()
            .setUri(streamUrl)
            .build()

        // Read before setMediaItem, which by default resets playback to the start. The seek below
        // returns to this point.
        val currentPos = player.currentPosition
        // An empty URL loads the plain stream, yet currentExternalSubtitle still keeps the
        // subtitle passed in.
        if (subtitle.url.isEmpty()) {
            player.setMediaItem(mediaItemWithoutSubtitle)
        } else {
            player.setMediaItem(mediaItem)

        }
        player.prepare()
        player.play()
        player.seekTo(currentPos)
        changeSubtitleConfig()
    }

    /**
     * Resets the media item to the stream URL alone, which drops any side-loaded subtitle, and
     * keeps the playback position the same way playWithExternalSubtitles does.
     */
    fun removeExternalSubtitle(streamUrl: String) {
        val mediaItem = MediaItem.Builder()
            .setUri(streamUrl)
            .build()

        val currentPos = player.currentPosition
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
        player.seekTo(currentPos)
    }

    fun changeSubtitleConfig() {
        subtitleView!!.apply {
            // Embedded styles and sizes are turned off so the user's color and size settings win
            // over those in the subtitle file.
            setApplyEmbeddedStyles(false)
            setApplyEmbeddedFontSizes(false)
            // Arguments in order are foreground, background, window color 0 (transparent), edge
            // type 0 (none), edge color white and the default typeface.
            setStyle(
                CaptionStyleCompat(
                    getSubtitleColor(),
                    getBackgroundColor(),
                    0,
                    0,
                    Color.WHITE,
                    null
                )
            )
            // Sizes are raw pixels, not scaled units, so Medium is 50 physical pixels on any
            // screen density.
            setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize().toFloat())
            setPadding(0, 0, 0, 0)
        }
    }


    private fun getSubtitleColor(): Int {
        return when (accessUserSettingsUseCase.getTextColor()) {
            TextColors.Black -> Color.BLACK
            TextColors.White -> Color.WHITE
        }
    }

    private fun getBackgroundColor(): Int {
        return when (accessUserSettingsUseCase.getBgColor()) {
            BackGroundColor.Black -> Color.BLACK
            BackGroundColor.White -> Color.WHITE
            BackGroundColor.None -> Color.TRANSPARENT
        }
    }

    private fun getFontSize(): Int {
        return when (accessUserSettingsUseCase.getTextSize()) {
            TextSize.Small -> 40
            TextSize.Medium -> 50
            TextSize.Large -> 60
        }
    }
}
