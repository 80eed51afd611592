package com.privovio.warhammer.domain

import com.privovio.warhammer.domain.backend.GetTradeApiResponse
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Mapping the backend's trades for My Trades. */
class TradeMappingTest {
    @Test
    fun `a trade whose pulse has no end date maps without one`() {
        val trade = GetTradeApiResponse(id = 9, matchId = 1, userId = 4, pulseId = 3, createdAt = "2026-12-16T08:00:00Z", pulseEndDate = null).toTradeUiModel()
        assertNull(trade.opinionEndDate)
        assertEquals(Instant.parse("2026-12-16T08:00:00Z"), trade.createdAt)
        assertEquals(4 to 3, trade.userId to trade.pulseId)
    }
}
