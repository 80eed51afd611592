/*
 * Fills a lazy grid with one quick-add item for each amount and bonus pair. Tapping an item writes
 * its amount as text into the shared amount state, and the bonus is ignored.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

private class QuickAddGrid(
    private val quickAddDataWithBonus: State<List<Pair<Int, Int>>>,
    private val amounts: MutableState<String>,
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        // Reads the state once so every item in this pass indexes the same list snapshot.
        val quickAddDataWithBonus = quickAddDataWithBonus.value
        // Makes one cell per pair, with first as the amount and second as the bonus, so an empty
        // list gives an empty grid.
        lazyGridScope.items(quickAddDataWithBonus.size) { index ->
            QuickAddItem(
                amount = quickAddDataWithBonus[index].first,
                bonusValue = quickAddDataWithBonus[index].second,
                modifier = Modifier.fillMaxWidth(),
                // Remembered so the same click handler is reused across recompositions
                remember {
                    { amount: Int, _: Int? ->
                        amounts.value = amount.toString()
                    }
                },
            )
        }
    }
}
