/*
 * Toggles playback: reads the controller's playing flag, then pauses or plays the ExoPlayer.
 */
package com.tallarix.app.ui.players.controls

import androidx.media3.exoplayer.ExoPlayer

internal class PlayPauseAction(
    private val controller: PlayerController,
    private val player: ExoPlayer,
) : () -> Unit {
    override fun invoke() {
        // A null flag makes the !! throw; runCatching catches it, so nothing happens.
        runCatching {
            if (controller.isPlaying().value!!) {
                player.pause()
            } else {
                player.play()
            }
        }
    }
}
