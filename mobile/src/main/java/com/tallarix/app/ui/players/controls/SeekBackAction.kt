/*
 * Function object that moves the ExoPlayer back by its seek-back increment.
 */
package com.tallarix.app.ui.players.controls

import androidx.media3.exoplayer.ExoPlayer

internal class SeekBackAction(private val player: ExoPlayer) : () -> Unit {
    override fun invoke() {
        player.seekBack()
    }
}
