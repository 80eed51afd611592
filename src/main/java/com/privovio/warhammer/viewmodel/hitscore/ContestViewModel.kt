package com.privovio.warhammer.viewmodel.hitscore

import com.privovio.warhammer.domain.model.hitscore.Contest
import java.math.BigDecimal
import java.math.RoundingMode

// Prize for a rank, taken from the flexible prize structure
fun Contest.getPrizeForRank(rank: Int?): BigDecimal? {
    // Ranks start at 1, so null, zero or negative ranks get no prize.
    if (rank == null || rank <= 0) return null
    
    // Check flexible structure
    prizeStructure.flexible.forEach { (rankKey, percentage) ->
        val rankRange = parseRankRange(rankKey)
        // If ranges overlap, the first matching key in map iteration order wins.
        if (rankRange.contains(rank)) {
            return if (prizePool > BigDecimal.ZERO && percentage > BigDecimal.ZERO) {
                // Pool 1000 with percentage 0.25 gives 250.00.
                prizePool.multiply(percentage).setScale(2, RoundingMode.HALF_UP)
            } else {
                // A matched rank still returns 0.00 rather than null.
                BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP)
            }
        }
    }
    
    return null // Not in prize structure
}

// Helper function to parse rank keys
private fun parseRankRange(key: String): IntRange {
    return try {
        when {
            key.contains("-") -> {
                // Range format: "3-10", "11-50", etc.
                val parts = key.split("-")
                val start = parts[0].trim().toIntOrNull()
                val end = parts[1].trim().toIntOrNull()
                // Reversed ranges such as "10-3" become empty and match nothing.
                if (start != null && end != null && start <= end) {
                    IntRange(start, end)
                } else {
                    IntRange.EMPTY
                }
            }
            else -> {
                val rank = key.trim().toIntOrNull()
                if (rank != null) {
                    IntRange(rank, rank)
                } else {
                    IntRange.EMPTY
                }
            }
        }
    } catch (e: Exception) {
        IntRange.EMPTY
    }
}
