/*
 * Renders the top navigation bar with a "Hit11" title, the sample user, no-op callbacks, the
 * number 10, a fresh NavController, null and a bare Modifier.
 */
package com.privovio.warhammer.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.privovio.warhammer.ui.pulse.SampleData

internal val hit11TopNavigationBarSample: @Composable () -> Unit = {
    Hit11TopNavigationBar(
        "Hit11",
        SampleData.sampleUser,
        {},
        10,
        {},
        rememberNavController(),
        null,
        Modifier
    )
}
