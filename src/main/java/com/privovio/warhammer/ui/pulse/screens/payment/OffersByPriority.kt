/*
 * Orders offers by ascending priority, so sorting with it puts the lowest priority value first.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import com.privovio.warhammer.domain.model.offer.Offer

class OffersByPriority : Comparator<Offer> {
    override fun compare(
        o1: Offer,
        o2: Offer,
    ): Int = compareValues(o1.priority, o2.priority)
}
