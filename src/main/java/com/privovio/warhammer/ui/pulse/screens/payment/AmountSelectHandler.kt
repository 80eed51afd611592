/*
 * Writes a selected integer amount as decimal text into shared state, ignoring the bonus argument.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import androidx.compose.runtime.MutableState

internal class AmountSelectHandler(
    private val amounts: MutableState<String>,
) : (Int, Int) -> Unit {
    override fun invoke(int: Int, bonus: Int) {
        amounts.value = int.toString()
    }
}
