/*
 * Ways a contest lets promotional balance pay its entry fee.
 */
package com.privovio.warhammer.domain.model.hitscore

enum class ContestPromoUsageType { FULL, CAPPED, NONE }
