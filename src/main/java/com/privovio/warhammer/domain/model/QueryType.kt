/*
 * Sorts a query into one of seven kinds, serialized by constant name.
 */
package com.privovio.warhammer.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class QueryType {
    GENERAL, ACCOUNT_ISSUE, GAME_ISSUE, BONUS_ISSUE, PAYMENT_ISSUE, WITHDRAWAL, OTHER
}
