/*
 * Plays one live channel, chosen by id, in a player this ViewModel owns. Building the object
 * starts a coroutine that resolves the stream link, starts playback and then attaches the error
 * listener. Playback errors are handled by a capped retry loop: only the first error is reported,
 * and up to three delayed re-prepares are tried before the player is paused. The player is
 * released when the ViewModel is cleared.
 */
package com.tallarix.app.ui.players.livePlayer

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import com.tallarix.app.domain.entities.StreamError
import com.tallarix.app.domain.useCase.ErrorsUseCase
import com.tallarix.app.domain.useCase.media.AccessChannelsUseCase
import com.tallarix.app.domain.useCase.settings.UserSettingsUseCase

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LivePLayerViewModel(
    val id: Int,
    context: Context,
    private val accessChannelsUseCase: AccessChannelsUseCase,
    private val userSettingsUseCase: UserSettingsUseCase,
    private val errorsUseCase: ErrorsUseCase
) : ViewModel() {
    lateinit var currentListener: Player.Listener
    private val extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER


    private var streamUrl: String? = null
    private var errorsCount = 0
    /**
     * A custom user agent is sent on every HTTP request for the stream.
     */
    private val defaultHttpDataSourceFactory: DefaultHttpDataSource.Factory =
        DefaultHttpDataSource.Factory().setUserAgent("cinemap-1")
    /**
     * Extension decoders are preferred over platform ones. Streams are read as progressive media
     * over HTTP.
     */
    val player = ExoPlayer.Builder(context,
        DefaultRenderersFactory(context)
            .setExtensionRendererMode(extensionRendererMode)
            .setMediaCodecSelector(MediaCodecSelector.DEFAULT)
    )
        .setMediaSourceFactory(ProgressiveMediaSource.Factory(defaultHttpDataSourceFactory))
        .build()

    init {

        // The steps run in order because play does nothing until the suspended link lookup has set
        // streamUrl.
        viewModelScope.launch {
            setStreamUrl()
            play()
            catchPlayerErrors()
        }
    }

    /**
     * Asks the settings use case for this channel's link with the type "live" and the extension
     * "ts".
     */
    private suspend fun setStreamUrl() {
        streamUrl = userSettingsUseCase.getLinkForMediaPlayer(
            id,
            "live",
            "ts"
        )
        Log.d("rrrrr", streamUrl!!)
    }

    fun play() {
        if (streamUrl == null) {
            return
        }
        val mediaItem = MediaItem.Builder()
            .setUri(streamUrl!!)
            .build()
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
    }

    private fun catchPlayerErrors() {
        // Removes any earlier listener first, so repeated calls leave exactly one listener
        // attached.
        if (::currentListener.isInitialized) {
            player.removeListener(currentListener)
        }
        currentListener = object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // errorsCount is 0 only before the first retry finishes, so just one error is
                // reported.
                if (errorsCount < 1) {
                    errorsUseCase.addError(
                        StreamError(
                            findErrorReason(error.stackTraceToString()),
                            player.currentMediaItem?.playbackProperties?.uri.toString()
                        )
                    )
                }
                // Trace: the count goes from 0 to 1, 2 and 3 as retries complete. The fourth
                // error, seen with the count at 3, pauses playback.
                if (errorsCount < 3) {
                    tryAgain()
                } else {
                    player.pause()
                }
            }
        }
        player.addListener(currentListener)
    }

    // Cuts the stack trace down to the "Caused by" part up to the response code; falls back to the whole trace.
    private fun findErrorReason(error: String): String {
        return try {
            // If "Response code" is missing, its index of -1 plus 20 gives an end of 19. This
            // throws for any later start, and the catch returns the full trace. Example: "Caused
            // by" at 100 and "Response code" at 150 gives substring(100, 170).
            val errorUrlIndex = error.indexOf("Caused by")
            error.substring(
                errorUrlIndex,
                error.indexOf("Response code", errorUrlIndex) + 20
            )
        } catch (t: Throwable) {
            error
        }
    }

    /**
     * Waits 10 seconds, then re-prepares the current item and resumes. The count rises only after
     * the wait.
     */
    private fun tryAgain() {
        viewModelScope.launch {
            delay(10000)
            player.prepare()
            player.playWhenReady = true
            errorsCount += 1
        }
    }

    fun pause() {
        player.pause()
    }

    override fun onCleared() {
        super.onCleared()
        // Frees the codecs and network resources. The player must not be used after this point.
        player.release()
    }

}
