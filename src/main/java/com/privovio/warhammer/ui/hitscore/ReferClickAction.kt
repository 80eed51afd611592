/*
 * Passes each call straight to the wrapped onRefer callback and adds no behaviour of its own.
 */
package com.privovio.warhammer.ui.hitscore

private class ReferClickAction(
    private val onRefer: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onRefer()
    }
}
