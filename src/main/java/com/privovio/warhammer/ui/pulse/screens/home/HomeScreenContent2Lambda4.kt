package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController

/**
 * Header of the jackpot contests section, linking to the full contest list.
 */
internal class HomeScreenContent2Lambda4(
    val navController: NavHostController,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override operator fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips only when the composer allows skipping and the flags masked by 0x51 equal 16. The
        // header takes no changing input apart from navController.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1386133496,
                    changed,
                    -1,
                    "com.privovio.warhammer.ui.pulse.screens.home.HomeScreenContent.<anonymous>.<anonymous> (HomeScreen.kt:498)"
                )
            }
            // Navigation runs only from the click lambda, never during composition, so recomposing
            // the header never navigates.
            SectionHeader(
                "Jackpot Contests",
                Icons.Default.EmojiEvents,
                null,
                "Show All",
                { navController.navigate("contests") },
                composer,
                3078,
                4
            )
            // Guarded the same way as traceEventStart, so start and end stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
