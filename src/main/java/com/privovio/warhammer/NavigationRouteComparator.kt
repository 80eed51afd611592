package com.privovio.warhammer

import kotlin.comparisons.compareValues

// Orders routes by the numeric prefix before the first '_'; routes without one sort last.
private class NavigationRouteComparator : Comparator<String> {
    override fun compare(first: String, second: String): Int {
        // Prefix is the text before the first '_': "3_home" gives 3; "home" or "x_home" gives
        // Int.MAX_VALUE.
        val firstOrder = first.substringBefore("_").toIntOrNull() ?: Int.MAX_VALUE
        val secondOrder = second.substringBefore("_").toIntOrNull() ?: Int.MAX_VALUE
        // Routes with equal prefixes compare as 0 and keep their input order.
        return compareValues(firstOrder, secondOrder)
    }
}
