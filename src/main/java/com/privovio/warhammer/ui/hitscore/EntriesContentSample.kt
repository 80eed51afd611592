package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.Composable
import com.privovio.warhammer.domain.model.hitscore.ContestEntry
import com.privovio.warhammer.domain.model.hitscore.EntryStatus
import com.privovio.warhammer.domain.model.hitscore.EntryWithContest
import com.privovio.warhammer.ui.pulse.SampleData
import java.math.BigDecimal

/**
 * Entries content with sample data
 */
internal val EntriesContentSample: @Composable () -> Unit = {
  EntriesContent(
    true,
    false,
    SampleData.sampleContest,
    listOf(
      EntryWithContest(
        entry = ContestEntry(
          id = 1,
          contestId = 1,
          rank = 1,
          userId = 1,
          matchId = 110,
          predictionsCount = 2,
          winnings = BigDecimal(50),
          status = EntryStatus.ACTIVE
        ),
        contest = SampleData.sampleContest,
        predictions = listOf(SampleData.samplePrediction1, SampleData.samplePrediction2)
      ),
      EntryWithContest(
        entry = ContestEntry(
          id = 2,
          contestId = 1,
          rank = 1,
          userId = 2,
          matchId = 10,
          predictionsCount = 5,
          winnings = BigDecimal(20),
          status = EntryStatus.ACTIVE
        ),
        contest = SampleData.sampleContest,
        predictions = listOf(SampleData.samplePrediction1, SampleData.samplePrediction2)
      )
    ),
    {},
    {},
    {},
    {}
  )
}
