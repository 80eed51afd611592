/*
 * Defines a closed set of four bottom-bar entries, each pairing a label, a filled icon for the
 * selected state, an outlined icon otherwise, and a distinct route string. Because the class is
 * sealed and its subclasses are objects, a `when` over it can be exhaustive without an else
 * branch.
 */
package com.privovio.warhammer.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material.icons.outlined.EmojiEvents as OutlinedEmojiEvents
import androidx.compose.material.icons.outlined.Home as OutlinedHome
import androidx.compose.material.icons.outlined.Person as OutlinedPerson
import androidx.compose.material.icons.outlined.TrendingUp as OutlinedTrendingUp
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The properties are var on singleton objects, so assigning one changes that item everywhere it is
 * read.
 */
sealed class BottomNavItem(
    var title: String,
    var selectedIcon: ImageVector,
    var unselectedIcon: ImageVector,
    var route: String
) {
    /**
     * The named unselectedIcon argument stays in its own position, which lets the route string
     * after it remain positional.
     */
    object Home : BottomNavItem(
        "Home",
        Icons.Filled.Home,
        unselectedIcon = Icons.Outlined.OutlinedHome,
        "home"
    )
    
    object Contests : BottomNavItem(
        "Contests",
        Icons.Filled.EmojiEvents,
        unselectedIcon = Icons.Outlined.OutlinedEmojiEvents,
        "contests"
    )
    
    object MyTrades : BottomNavItem(
        "Trades",
        Icons.Filled.TrendingUp,
        unselectedIcon = Icons.Outlined.OutlinedTrendingUp,
        "my_trades"
    )
    
    object Profile : BottomNavItem(
        "Profile",
        Icons.Filled.Person,
        unselectedIcon = Icons.Outlined.OutlinedPerson,
        "profile"
    )
}
