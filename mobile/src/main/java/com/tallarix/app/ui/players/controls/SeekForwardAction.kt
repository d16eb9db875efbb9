/*
 * Function object that moves the ExoPlayer forward by its seek-forward increment.
 */
package com.tallarix.app.ui.players.controls

import androidx.media3.exoplayer.ExoPlayer

internal class SeekForwardAction(private val player: ExoPlayer) : () -> Unit {
    override fun invoke() {
        player.seekForward()
    }
}
