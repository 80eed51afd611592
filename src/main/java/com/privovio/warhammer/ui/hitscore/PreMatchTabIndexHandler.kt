/*
 * A tab-index callback that ignores the index and does nothing.
 */
package com.privovio.warhammer.ui.hitscore

internal object PreMatchTabIndexHandler : Function1<Int, Unit> {
    override fun invoke(index: Int) = Unit
}
