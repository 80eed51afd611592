package com.privovio.warhammer.domain.model.hitscore

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Prize structure configuration
 */
data class PrizeStructure(
    @SerializedName("fixed")
    val fixed: Map<String, BigDecimal> = emptyMap(),
    @SerializedName("flexible")
    val flexible: Map<String, BigDecimal> = emptyMap()
)
