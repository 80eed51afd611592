/*
 * Says whether the contest's promo usage value is a fixed amount or a percentage.
 */
package com.privovio.warhammer.domain.model.hitscore

enum class ContestPromoValueType { FIXED_AMOUNT, PERCENTAGE }
