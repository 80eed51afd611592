/*
 * Holds the yes and no bid lists plus optional last traded prices; volumes default to zero.
 */
package com.privovio.warhammer.domain.model

data class OrderBook(
    val yesBids: List<Bid>,
    val noBids: List<Bid>,
    val lastTradedYesPrice: Double? = null,
    val lastTradedNoPrice: Double? = null,
    val yesVolume: Long = 0,
    val noVolume: Long = 0
)
