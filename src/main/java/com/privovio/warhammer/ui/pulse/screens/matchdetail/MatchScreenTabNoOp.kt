/*
 * Accepts a tab index and ignores it, so tab changes do nothing.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail


private object MatchScreenTabNoOp : Function1<Int, Unit> {
    override fun invoke(tabIndex: Int) {}
}
