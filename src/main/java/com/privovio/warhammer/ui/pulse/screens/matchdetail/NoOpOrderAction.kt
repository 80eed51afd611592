/*
 * Order-action handler whose invoke does nothing, so any action passed to it is dropped.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.ui.pulse.screens.mytrade.OrderAction

internal object NoOpOrderAction : Function1<OrderAction, Unit> {
    override fun invoke(action: OrderAction) {}
}
