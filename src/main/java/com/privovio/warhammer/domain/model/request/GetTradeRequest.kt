/*
 * Asks for one user's trades across a list of match ids, defaulting to zero and empty.
 */
package com.privovio.warhammer.domain.model.request

data class GetTradeRequest(
  val userId: Int = 0, val matchIdList: List<Int> = emptyList()
)
