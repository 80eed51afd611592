package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.Composable
import com.privovio.warhammer.ui.pulse.SampleData

/**
 * Contest info card with sample data
 */
internal val ContestInfoCardSample: @Composable () -> Unit = {
  ContestInfoCard(SampleData.sampleContest)
}
