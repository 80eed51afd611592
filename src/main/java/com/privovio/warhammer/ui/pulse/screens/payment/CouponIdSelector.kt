/*
 * A singleton function that returns each offer's id, usable as a list item key.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import com.privovio.warhammer.domain.model.offer.Offer

// Lambda for key - cached
private object CouponIdSelector : (Offer) -> Any {
    override fun invoke(offer: Offer) = offer.id
}
