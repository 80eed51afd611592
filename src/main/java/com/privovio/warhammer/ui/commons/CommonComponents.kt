/*
 * Shared Compose building blocks: a dashed divider, two tab rows that differ only in how the
 * selected tab is marked, a centred spinner and a one-button done dialog. The tab rows hold no
 * state of their own. The caller owns the selected index and updates it from the index passed to
 * onTabSelected. CustomTabRow and CommonDoneDialog take their indicator and button label from
 * CommonSlots.
 */
package com.privovio.warhammer.ui.commons

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A one-pixel dashed line across the width it is given. */
@Composable
fun DottedDivider(modifier: Modifier = Modifier) {
    // Read outside the Canvas because its draw lambda is not composable and cannot reach
    // MaterialTheme.
    val color = MaterialTheme.colorScheme.outlineVariant
    Canvas(modifier = modifier.fillMaxWidth().height(1.dp)) {
        // The line runs through the vertical middle with a stroke as thick as the canvas, so it
        // fills the 1 dp height. The dash pattern is 8 px drawn, then 6 px gap.
        drawLine(
            color = color,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = size.height,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 6f)),
        )
    }
}

/** Tabs with the default underline under the selected one. */
@Composable
fun ReusableTabRow(
    tabs: List<String>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // selectedTabIndex must be a valid index into tabs, because the default indicator looks up
    // that tab's position.
    TabRow(selectedTabIndex = selectedTabIndex, modifier = modifier) {
        // Each tab reports its own index, so with tabs ["A", "B"] a tap on B calls
        // onTabSelected(1). The row only changes when the caller passes that index back in.
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onTabSelected(index) },
                text = { Text(title, fontWeight = if (index == selectedTabIndex) FontWeight.Bold else FontWeight.Normal) },
            )
        }
    }
}

/** Tabs without an underline: the selected one shows in the primary colour and bold. */
@Composable
fun CustomTabRow(
    tabs: List<String>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same contract as ReusableTabRow, but the indicator slot is replaced, so selection shows only
    // through text colour and weight.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        indicator = CommonSlots.TabRow.noIndicator,
    ) {
        tabs.forEachIndexed { index, title ->
            val selected = index == selectedTabIndex
            // Tapping the tab that is already selected still calls onTabSelected with its index,
            // and the caller decides whether to act.
            Tab(
                selected = selected,
                onClick = { onTabSelected(index) },
                text = {
                    Text(
                        title,
                        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    )
                },
            )
        }
    }
}

/** A spinner centred in the width it is given. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // The padding is applied after fillMaxWidth, so it sits inside the full width and keeps the
    // spinner 16 dp from the box edges.
    Box(modifier = modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** A dialog that tells something is done, closed by its one button. */
@Composable
fun CommonDoneDialog(title: String, message: String, onDismiss: () -> Unit) {
    // A tap outside, a back press and the close button all call the same onDismiss, so the caller
    // hides the dialog in one place.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title, fontWeight = FontWeight.SemiBold) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onDismiss, content = CommonSlots.DoneDialog.closeLabel) },
    )
}
