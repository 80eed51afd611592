package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.Composable
import com.privovio.warhammer.domain.model.hitscore.ContestEntry
import com.privovio.warhammer.domain.model.hitscore.EntryStatus
import com.privovio.warhammer.ui.pulse.SampleData
import java.math.BigDecimal

/**
 * Entry card with sample data, the same entry as EntryCardSample but with the first two
 * flags set to true.
 */
internal val BestStartedEntryCardSample: @Composable () -> Unit = {
  EntryCard(
    true,
    true,
    false,
    ContestEntry(
      id = 1,
      contestId = 1,
      rank = 1,
      userId = 2,
      matchId = 10,
      predictionsCount = 5,
      winnings = BigDecimal(50),
      status = EntryStatus.ACTIVE
    ),
    SampleData.sampleContest,
    {},
  )
}
