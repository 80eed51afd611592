/*
 * Renders a scrolling list of account transactions with paging and a loading indicator.
 * AccountItem walks the caller's list, draws each entry through AccountItemContent, and calls
 * onLoadMore when the final row is composed. The caller owns both the list and the isLoading flag,
 * and is expected to append the next page so the list grows. AccountItemContent shows one
 * transaction: description and date on the left, a signed, coloured amount and the balance type on
 * the right, then a dotted divider.
 */
package com.privovio.warhammer.ui.pulse.screens.transaction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Wallet
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.warhammer.domain.model.AccountTransaction
import com.privovio.warhammer.domain.model.TransactionType
import com.privovio.warhammer.ui.commons.DottedDivider
import com.privovio.warhammer.ui.theme.MyAppTheme
import com.privovio.warhammer.ui.theme.deepGreen
import com.privovio.warhammer.ui.theme.lightRed
import com.privovio.warhammer.ui.theme.negativeRed
import com.privovio.warhammer.ui.theme.primaryContainerLightHighContrast
import com.privovio.warhammer.util.formatToCurrency
import java.math.BigDecimal
import com.privovio.warhammer.util.toFormattedDate
import com.privovio.warhammer.util.toTitleCase
import com.privovio.warhammer.viewmodel.transaction.isCredit

/**
 * Builds one sample transaction inside MyAppTheme so the row layout can be viewed with theme
 * colours applied.
 */
@Composable
private fun Preview() {
    MyAppTheme {
        AccountItemContent(
            AccountTransaction(
                amount = BigDecimal("1200.0"),
                balanceType = "cash",
                id = 1,
                createdAt = "2021-09-10",
                description = "Payment for project #1",
                referenceId = "tx1",
                type = TransactionType.WITHDRAWAL,
                direction = "DEBIT"
            )
        )
    }
}

@Composable
fun AccountItem(
    data: List<AccountTransaction>,
    isLoading: Boolean,
    onLoadMore: () -> Unit
) {
    LazyColumn() {
        // Rows are looked up by index into data. Passing a new list recomposes the column with the
        // new size.
        items(
            data.size,
            contentType = { null }
        ) { index ->
            val item = data[index]
            AccountItemContent(item)

            // This compares by equality, not position, so an earlier item equal to the last one
            // would also trigger loading. An empty list builds no rows, so last() is never reached
            // here.
            if (item == data.last()) {
                // Trigger load more when the last item is reached
                LaunchedEffect(Unit) {
                    onLoadMore()
                }
            }
        }

        if (isLoading) {
            // The spinner is an extra trailing list item, so it sits below the rows and scrolls
            // with them.
            item {
                // Show loading indicator
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(12.dp)
                        .fillMaxSize()
                        .wrapContentSize(Alignment.Center)
                )
            }
        }
    }
}


@Composable
fun AccountItemContent(
    item: AccountTransaction,
) {
    Column(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this text column all the width left after the amount column is
            // measured, so long descriptions wrap instead of pushing the amount off screen.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.description,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W500,
                    ),
                )

                Text(
                    text = item.createdAt.toFormattedDate(),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.End
            ) {
                // Computed once so the sign, the amount colour and the icon tint always agree.
                val isCredit = item.isCredit()

                // Example: a credit of 1200.0 shows as "+ ₹" followed by formatToCurrency's output
                // in deepGreen, and a non-credit shows "- ₹" in negativeRed. The prefix comes from
                // isCredit, not from the amount's own sign.
                Text(
                    text = (if (isCredit) "+" else "-") + " \u20b9" + item.amount.formatToCurrency(),
                    color = if (isCredit) deepGreen else negativeRed,
                    style = MaterialTheme.typography.labelSmall,
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null contentDescription leaves the icon without its own accessibility
                    // label; the balance type text beside it carries the meaning.
                    Icon(
                        imageVector = Icons.Outlined.Wallet,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = if (isCredit) primaryContainerLightHighContrast else lightRed
                    )

                    Text(
                        text = item.balanceType.toTitleCase(),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontSize = 11.sp,
                        ),
                    )
                }

            }
        }

        // Drawn after every row, including the last one, to separate entries.
        DottedDivider()
    }
}
