/*
 * Draws a horizontally scrollable row of text tabs and reports taps by index, while the caller
 * owns the selection. The selected index drives three things at once: where the underline
 * indicator sits, the pill-shaped highlight behind the label, and whether that label is bold in
 * onPrimary colour. Tapping a tab only calls onTabSelected. The highlight moves only when the
 * caller passes the new index back in as selectedTabIndex.
 */
package com.privovio.warhammer.ui.pulse.screens.pulse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * selectedTabIndex must be a valid index into tabs, because the indicator reads tabPositions at
 * that index. The defaults give three placeholder tabs with the second one selected.
 */
@Composable
fun PulseTabRow(
    tabs: List<String> = listOf("Tab 1", "Tab 2", "Tab 3"),
    selectedTabIndex: Int = 1,
    onTabSelected: (Int) -> Unit = {}
) {
    // An edgePadding of 10dp insets the first and last tab from the row's edges. The divider = {}
    // argument removes the default line under the row, so the only line drawn is the 2dp indicator
    // bar.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.primary,
        edgePadding = 10.dp,
        indicator = { tabPositions ->
            Box(
                modifier = Modifier
                    .tabIndicatorOffset(tabPositions[selectedTabIndex])
                    .height(2.dp)
                    .width(tabPositions[selectedTabIndex].width * 0.7f)
                    .background(
                        color = MaterialTheme.colorScheme.primary,
                        shape = RoundedCornerShape(1.dp)
                    )
            )
        },
        divider = {}
    ) {
        // Each label's background is applied before its padding, so the rounded pill with 14dp
        // corners covers the 12dp by 4dp padding as well as the text. Unselected tabs get a
        // transparent pill, so only the selected one shows it.
        tabs.forEachIndexed { index, _ ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = { onTabSelected(index) },
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                text = {
                    Text(
                        text = tabs[index],
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = if (selectedTabIndex == index) 
                                       MaterialTheme.colorScheme.onPrimary 
                                   else 
                                       MaterialTheme.colorScheme.onBackground,
                            fontWeight = if (selectedTabIndex == index) 
                                            FontWeight.Bold 
                                        else 
                                            FontWeight.Normal
                        ),
                        modifier = Modifier
                            .background(
                                color = if (selectedTabIndex == index) 
                                            MaterialTheme.colorScheme.primary 
                                        else 
                                            Color.Transparent,
                                shape = RoundedCornerShape(14.dp)
                            )
                            .padding(horizontal = 12.dp, vertical = 4.dp)
                    )
                }
            )
        }
    }
}
