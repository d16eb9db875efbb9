/*
 * Function object that forwards each invocation to the onInternalSubtitle callback.
 */
package com.tallarix.app.ui.players.controls

internal class InternalSubtitleAction(private val onInternalSubtitle: () -> Unit) : () -> Unit {
    override fun invoke() {
        onInternalSubtitle()
    }
}
