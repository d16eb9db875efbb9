/*
 * Stateless Int function object that returns its argument unchanged.
 */
package com.tallarix.app.ui.players.controls

internal object IntIdentityA : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return it
    }
}
