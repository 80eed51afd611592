/*
 * Shows a paged list of wallet recharge transactions in a lazy column. Each entry is drawn by
 * RechargeTransactionItem, which colours the status and amount red or green by its status text.
 * When the last entry is composed, the caller's onLoadMore is invoked once. The caller then
 * appends data and toggles isLoading, which adds a spinner row below the list.
 */
package com.privovio.warhammer.ui.pulse.screens.transaction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.warhammer.domain.model.RechargeTransaction
import com.privovio.warhammer.ui.commons.DottedDivider
import com.privovio.warhammer.ui.theme.MyAppTheme
import com.privovio.warhammer.ui.theme.greenButtonColor
import com.privovio.warhammer.ui.theme.negativeRed
import com.privovio.warhammer.util.formatToCurrency
import com.privovio.warhammer.util.toFormattedDate

@Composable
fun RechargeItem(
    data: List<RechargeTransaction>,
    isLoading: Boolean,
    onLoadMore: () -> Unit
) {
    LazyColumn {
        // With an empty list this lambda never runs, so data.last() below is never called on an
        // empty list.
        items(data) { item ->
            RechargeTransactionItem(
                transaction = item,
            )
            // Request the next page once the last entry is composed
            if (item == data.last()) {
                // Keyed on Unit, the effect runs once for as long as that entry stays composed.
                // After more data arrives, a different entry becomes the last one and starts its
                // own effect, which requests the next page.
                LaunchedEffect(Unit) {
                    onLoadMore()
                }
            }
        }
        // The spinner is a separate trailing item, so it scrolls into view after the final
        // transaction rather than replacing the list.
        if (isLoading) {
            item {
                CircularProgressIndicator(
                    modifier = Modifier
                        .fillParentMaxWidth()
                        .padding(16.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally)
                )
            }
        }
    }
}
@Composable
internal fun RechargeTransactionItem(
    transaction: RechargeTransaction
) {
    // The match ignores case and looks for a substring, so a status like "FAILED" or
    // "payment_failed" gives red, while "success" or "pending" gives green.
    val containsFailed = transaction.status.contains("fail", ignoreCase = true)
    val color = if (containsFailed) negativeRed else greenButtonColor

    Column(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight makes this text column take all width left after the amount, keeping the
            // amount pinned to the right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = transaction.status,
                    color = color,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light
                    )
                )
                Spacer(modifier = Modifier.size(3.dp))

                Text(
                    text = "Transaction ID: ${transaction.razorpayOrderId}",
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                )

                Text(
                    text = transaction.createdAt.toFormattedDate(),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Light
                    )
                )
            }
            // The amount reuses the status colour, so a failed recharge's amount is red as well.
            Text(
                text = "₹${transaction.amount.formatToCurrency()}",
                color = color,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 16.sp
                )
            )
        }
        // A divider follows every entry, including the last one.
        DottedDivider()
    }
}

@Preview
@Composable
private fun Preview(){
    MyAppTheme {

    }
}
