/*
 * Reports the controller's playing flag on demand; null passes through unchanged.
 */
package com.tallarix.app.ui.players.controls

internal class IsPlayingProvider(private val controller: PlayerController) : () -> Boolean? {
    override fun invoke(): Boolean? {
        return controller.isPlaying().value
    }
}
