/*
 * Turns a per-offer content-type function into an index-based one by looking up items[index].
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import com.privovio.warhammer.domain.model.offer.Offer

private class ItemsContentTypeLambda(
    val contentType: (Offer) -> Any?,
    val items: List<Offer>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
