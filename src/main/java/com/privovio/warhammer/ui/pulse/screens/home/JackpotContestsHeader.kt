/*
 * Holds a navigation controller and, when invoked for a lazy list item, draws a trophy-icon
 * section header whose Show All action navigates to the "contests" route.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/**
 * Header of the jackpot contests section, linking to the full contest list.
 */
internal class JackpotContestsHeader(
    val navController: NavHostController,
) {
    /**
     * The item scope is never read; only the stored controller is used, and only at click time.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
            // Navigation runs only from the click lambda, never during composition, so recomposing
            // the header never navigates.
            SectionHeader(
                "Jackpot Contests",
                Icons.Default.EmojiEvents,
                actionText = "Show All",
                onActionClick = { navController.navigate("contests") },
            )
    }
}
