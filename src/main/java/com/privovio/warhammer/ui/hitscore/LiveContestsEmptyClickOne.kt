/*
 * A click handler that does nothing when invoked.
 */
package com.privovio.warhammer.ui.hitscore

internal object LiveContestsEmptyClickOne : () -> Unit {
    override fun invoke() {
    }
}
