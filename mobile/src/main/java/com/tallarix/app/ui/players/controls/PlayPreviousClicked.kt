/*
 * Function object that delegates each call to the controller's play-previous handler.
 */
package com.tallarix.app.ui.players.controls

internal class PlayPreviousClicked(private val controller: PlayerController) : () -> Unit {
    override fun invoke() {
        controller.onPlayPreviousClicked()
    }
}
