/*
 * Provides two cards for the match detail list. ContestCard shows a contest's fee, pool and fill
 * count. It adds a joined line built only from the entry fields that are present, and offers a
 * leaderboard button once the contest is past UPCOMING. Taps on the whole card go to
 * onContestClick. TradeCard stacks a pending order card and a trade tile inside one clickable
 * column, and its flags choose which parts appear.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.domain.model.Order
import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.ContestStatus
import com.privovio.warhammer.domain.model.hitscore.EntryWithContest
import com.privovio.warhammer.ui.pulse.screens.mytrade.PendingOrderCard
import com.privovio.warhammer.ui.pulse.screens.mytrade.TradeTile
import com.privovio.warhammer.ui.theme.green
import com.privovio.warhammer.util.formatToCurrency

/**
 * One contest of the match: name, fee, pool and spots, "Joined" with the entry's rank and
 * winnings once the user is in, and Leaderboard once the contest has started. A tap opens it.
 */
@Composable
fun ContestCard(
    contest: Contest,
    userEntry: EntryWithContest?,
    isJoined: Boolean,
    onContestClick: (Contest) -> Unit,
    onViewLeaderboard: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable is chained after the caller's modifier, so any padding the caller adds lies
    // outside the click area.
    Card(modifier = modifier.clickable { onContestClick(contest) }) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(contest.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            Text("Entry ₹${contest.entryFee.formatToCurrency()} · Prize pool ₹${contest.prizePool.formatToCurrency()}")
            // Shows the raw counts, for example 40 participants and 100 slots give "40/100 spots
            // filled".
            Text("${contest.participants}/${contest.totalSlots} spots filled", style = MaterialTheme.typography.bodySmall)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // When the user has not joined, the empty weighted Text takes the spare width, so
                // the leaderboard button stays at the end of the row.
                if (isJoined) {
                    // Only isJoined decides whether this branch runs, so userEntry may still be
                    // null here; in that case only "Joined" shows.
                    val entry = userEntry?.entry
                    // listOfNotNull drops the missing parts: rank 3 with null winnings gives
                    // "Joined · Rank #3".
                    Text(
                        listOfNotNull("Joined", entry?.rank?.let { "Rank #$it" }, entry?.winnings?.let { "Won ₹${it.formatToCurrency()}" })
                            .joinToString(" · "),
                        color = green, modifier = Modifier.weight(1f),
                    )
                } else Text("", Modifier.weight(1f))
                // Any status other than UPCOMING, COMPLETED included, shows the button.
                if (contest.status != ContestStatus.UPCOMING) TextButton(onClick = onViewLeaderboard) { Text("Leaderboard") }
            }
        }
    }
}

/** A pending order (with its cancel) or a trade of this match. */
@Composable
fun TradeCard(
    trade: Trade?,
    order: Order?,
    onCancel: (Long) -> Unit = {},
    showOrderResult: Boolean = true,
    showTradeResult: Boolean = false,
    onClick: () -> Unit,
) {
    // Taps anywhere in the column reach onClick unless a child consumes them first.
    Column(Modifier.clickable(onClick = onClick)) {
        // Cancel passes the order id; the default onCancel ignores it.
        if (order != null && showOrderResult) PendingOrderCard(order) { onCancel(order.id) }
        if (trade != null) TradeTile(trade)
        // The result text needs both a trade and showTradeResult, and showTradeResult defaults to
        // false.
        if (trade != null && showTradeResult) Text(trade.tradeResult, Modifier.padding(horizontal = 16.dp), fontWeight = FontWeight.Bold)
    }
}
