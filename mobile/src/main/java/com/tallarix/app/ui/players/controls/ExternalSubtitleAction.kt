/*
 * Function object that forwards each invocation to the onExternalSubtitle callback.
 */
package com.tallarix.app.ui.players.controls

internal class ExternalSubtitleAction(private val onExternalSubtitle: () -> Unit) : () -> Unit {
    override fun invoke() {
        onExternalSubtitle()
    }
}
