/*
 * Passes a clicked trade group's index unchanged to the active-group click callback.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade


internal class TradeGroupClickForwarder(
    private val onActiveTradeGroupClicked: (Int) -> Unit,
) : Function1<Int, Unit> {
    override fun invoke(groupIndex: Int) {
        onActiveTradeGroupClicked(groupIndex)
    }
}
