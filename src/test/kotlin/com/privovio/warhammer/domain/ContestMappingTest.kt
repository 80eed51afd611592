package com.privovio.warhammer.domain

import com.privovio.warhammer.domain.model.hitscore.ContestDto
import com.privovio.warhammer.domain.model.hitscore.ContestPromoUsageType
import com.privovio.warhammer.domain.model.hitscore.PrizeStructure
import com.privovio.warhammer.domain.model.hitscore.toDomain
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Mapping the backend's contests (jobs-hitscore R2). */
@RunWith(RobolectricTestRunner::class)
class ContestMappingTest {
    private val dto = ContestDto(
        7, "Opening Stand", "BLR vs HYD", 3, "10.50", 50, 4, 2, false, null, "upcoming",
        "2026-12-20T14:00:00Z", "2026-12-20T18:00:00Z", """{"flexible":{"1":0.5}}""", "capped", "25", "percentage",
    )

    @Test
    fun `a contest maps with its pool, and bad promo or prize fields fall back while bad fees, states or times drop it`() {
        val contest = listOf(dto).toDomain().single()
        assertEquals(BigDecimal("525.00"), contest.prizePool)
        assertEquals(ContestPromoUsageType.CAPPED, contest.promoUsageType)

        val fallen = listOf(dto.copy(prizeStructure = "not json", promoUsageType = "SOMETIMES", promoUsageValue = "lots", promoUsageValueType = "GRAMS"))
            .toDomain().single()
        assertEquals(PrizeStructure(), fallen.prizeStructure)
        assertEquals(ContestPromoUsageType.FULL, fallen.promoUsageType)
        assertNull(fallen.promoUsageValue)
        assertNull(fallen.promoUsageValueType)

        val dropped = listOf(dto.copy(entryFee = "ten"), dto.copy(status = "PAUSED"), dto.copy(startTime = "tomorrow"))
        assertEquals(emptyList<Any>(), dropped.toDomain())
    }
}
