/*
 * Function object that forwards each invocation to the onAudio callback.
 */
package com.tallarix.app.ui.players.controls

internal class AudioAction(private val onAudio: () -> Unit) : () -> Unit {
    override fun invoke() {
        onAudio()
    }
}
