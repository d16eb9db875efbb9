/*
 * Builds a media3 ExoPlayer that loads streams over HTTP with the app's user agent, prefers
 * extension renderers and uses a shared DefaultTrackSelector. Construction runs refreshPLayer,
 * which builds the player and attaches one error listener after removing any earlier one. On a
 * playback error the listener reports the first failure through ErrorsUseCase and re-prepares ten
 * seconds later, at most three times, then pauses. onDestroy cancels pending retries and releases
 * the player, so it is meant as the last call.
 */
package com.tallarix.app.ui.players.builder

import android.content.Context
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.tallarix.app.common.utils.getUserAgent
import com.tallarix.app.domain.entities.StreamError
import com.tallarix.app.domain.useCase.ErrorsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CinemaPrimeExoPlayerBuilder(private val context: Context,private val errorsUseCase: ErrorsUseCase) {

   private val defaultHttpDataSourceFactory: DefaultHttpDataSource.Factory =
        DefaultHttpDataSource.Factory().setUserAgent(context.getUserAgent())
    private val extensionRendererMode = EXTENSION_RENDERER_MODE_PREFER
    lateinit var player : ExoPlayer
    /**
     * Same instance handed to the player's builder, so changes to its parameters affect this
     * player's track choice.
     */
    val trackSelector: DefaultTrackSelector = DefaultTrackSelector(context)
    lateinit var currentListener: Player.Listener
    private val controllerScope = CoroutineScope(Dispatchers.Main)
    /**
     * Counts retries that have re-prepared; it is never reset, so the limits below apply over this
     * builder's whole life.
     */
    private var errorsCount = 0
    init {
    refreshPLayer()
    }

    private fun refreshPLayer(){
        player = ExoPlayer.Builder(
        context,
        DefaultRenderersFactory(context)
            .setExtensionRendererMode(extensionRendererMode)
            .setMediaCodecSelector(MediaCodecSelector.DEFAULT)
        ).setMediaSourceFactory(
            DefaultMediaSourceFactory(defaultHttpDataSourceFactory)
        ).setTrackSelector(trackSelector).build()
        catchPlayerErrors()
    }


    private fun catchPlayerErrors() {

        if (::currentListener.isInitialized)
            player.removeListener(currentListener)


        currentListener = object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // Only an error seen before any retry has run is reported; later failures are not
                // reported again.
                if (errorsCount < 1)
                    errorsUseCase.addError(
                        StreamError(
                            error.stackTraceToString().findErrorReason(),
                            player.currentMediaItem?.localConfiguration?.uri.toString()
                        )
                    )
                if (errorsCount < 3)
                        tryAgain()
                 else {
                    player.pause()
                }

            }
        }
        player.addListener(currentListener)
    }

    // Cuts the stack trace down to the "Caused by ... Response code" part, or keeps it whole if that fails.
    private fun String.findErrorReason(): String {
        return try {
            val start = this.indexOf("Caused by", 0, false)
            // Example: "Caused by" at 100 and "Response code" at 150 give substring(100, 170),
            // keeping 20 characters from the phrase onward; a missing "Caused by" or an end past
            // the string length makes substring throw, and the catch returns the whole trace.
            val end = this.indexOf("Response code", start, false)

            this.substring(start, end + 20)
        } catch (e: Throwable) {
            this
        }

    }
    private fun tryAgain() {
        controllerScope.launch {
            delay(10000)
            player.prepare()
            player.playWhenReady = true
            // Incremented only after prepare, so it counts retries that have started; once it
            // reaches three, the next error pauses instead.
            errorsCount++
        }
    }

    fun onDestroy(){
        try {
            // Cancels any pending retry so prepare is not called after destroy, then frees the player.
            controllerScope.cancel()
            player.removeListener(currentListener)
            player.release()
        }catch (e:Throwable){

        }

    }
}
