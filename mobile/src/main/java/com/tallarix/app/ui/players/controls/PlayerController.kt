/*
 * Wraps one player for a player screen: a listener added at construction mirrors isPlaying into
 * Compose state and reports progress each time playback stops, and clear() removes that listener
 * and reports a last time, so the owner must call it once when it goes away. Progress always
 * leaves through updateMediaProgress as (position ms, duration ms). play() replaces whatever was
 * loaded, and next/previous only report and then hand control to the owner's callbacks.
 */
package com.tallarix.app.ui.players.controls

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.tallarix.app.domain.entities.media.shared.Subtitle
import com.tallarix.app.domain.useCase.settings.UserSettingsUseCase
import com.tallarix.app.ui.players.builder.CinemaPrimeExoPlayerBuilder
import com.tallarix.app.ui.uiDto.Castable

/**
 * Drives the builder's player for the player screen: what plays, play/pause state, next/previous
 * (series only) and the subtitle/audio menus. Progress is reported when playback stops, before
 * moving to another item and on clear.
 */
class PlayerController(
    context: Context,
    cinemaPrimeExoPlayerBuilder: CinemaPrimeExoPlayerBuilder,
    userSettingsUseCase: UserSettingsUseCase,
    val externalSubtitles: () -> List<Subtitle>,
    title: String,
    val isMovie: Boolean,
    private val updateMediaProgress: (Long, Long) -> Unit,
    private val playNext: () -> Unit = {},
    private val playPrevious: () -> Unit = {},
) {
    // The same instance the builder holds, so SubtitleAndAudioController and this class act on one
    // player.
    val player = cinemaPrimeExoPlayerBuilder.player
    val subtitleAndAudioController = SubtitleAndAudioController(cinemaPrimeExoPlayerBuilder, userSettingsUseCase)
    val title = mutableStateOf(title)
    // Stays null until the first onIsPlayingChanged, so the UI can tell "not known yet" apart from
    // paused.
    private val playing = mutableStateOf<Boolean?>(null)
    // The link last passed to play; empty before the first call.
    var url = ""
        private set
    private val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            playing.value = isPlaying
            // Any change to not playing (pause, end or stop) sends a report.
            if (!isPlaying) reportProgress()
        }
    }

    init {
        player.addListener(listener)
    }

    fun isPlaying(): State<Boolean?> = playing

    fun play(castable: Castable, position: Long) {
        url = castable.url
        title.value = castable.title
        // Replaces the playlist with this single item starting at position ms; prepare and play
        // then load it and start as soon as it is ready.
        player.setMediaItem(MediaItem.fromUri(url), position)
        player.prepare()
        player.play()
    }

    fun onPlayNextClicked() {
        // Reported before the callback, because the callback may call play and replace the item,
        // after which currentPosition would belong to the new one.
        reportProgress()
        playNext()
    }

    fun onPlayPreviousClicked() {
        reportProgress()
        playPrevious()
    }

    // duration is negative (C.TIME_UNSET) while unknown; coerceAtLeast(0) sends 0 then, e.g.
    // (20000, 0) before the length is known.
    private fun reportProgress() = updateMediaProgress(player.currentPosition, player.duration.coerceAtLeast(0))

    fun clear() {
        // The listener is removed first, so this report is the last one this controller makes.
        player.removeListener(listener)
        reportProgress()
    }
}
