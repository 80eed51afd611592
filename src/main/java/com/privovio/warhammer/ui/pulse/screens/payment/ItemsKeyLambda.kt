/*
 * Turns a per-offer key function into an index-based one; the index must lie within items.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import com.privovio.warhammer.domain.model.offer.Offer

private class ItemsKeyLambda(val key: (Offer) -> Any?, val items: List<Offer>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
