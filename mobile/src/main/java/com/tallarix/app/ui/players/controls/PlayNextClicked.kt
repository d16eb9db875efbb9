/*
 * Function object that delegates each call to the controller's play-next handler.
 */
package com.tallarix.app.ui.players.controls

internal class PlayNextClicked(private val controller: PlayerController) : () -> Unit {
    override fun invoke() {
        controller.onPlayNextClicked()
    }
}
