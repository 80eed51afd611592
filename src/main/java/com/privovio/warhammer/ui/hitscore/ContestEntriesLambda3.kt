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
internal val ContestEntriesLambda3: @Composable () -> Unit = {
  EntriesContent(
    true,
    false,
    SampleData.sampleContest,
    listOf(
      EntryWithContest(
        entry = ContestEntry(
          id = 1,
          contestId = 1,
          position = 1,
          playerId = 1,
          teamId = 110,
          entryFee = 2,
          totalWinnings = BigDecimal(50),
          status = EntryStatus.ACTIVE
        ),
        contest = SampleData.sampleContest,
        predictions = listOf(SampleData.samplePrediction1, SampleData.samplePrediction2)
      ),
      EntryWithContest(
        entry = ContestEntry(
          id = 2,
          contestId = 1,
          position = 1,
          playerId = 2,
          teamId = 10,
          entryFee = 5,
          totalWinnings = BigDecimal(20),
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
