/*
 * Renders a tab label. The label is bold only while the shared selected-index state equals this
 * tab's index, so a change to that state updates the weight.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun LeaderboardTabTitle(
    title: String,
    index: Int,
    selectedTabIndexDelegate: MutableIntState,
) {
    Text(
        text = title,
        fontWeight = if (selectedTabIndexDelegate.intValue == index) FontWeight.Bold else FontWeight.Normal,
    )
}
