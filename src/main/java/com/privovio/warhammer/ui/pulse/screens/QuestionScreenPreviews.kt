/*
 * Builds a preview lambda that renders QuestionScreenContent from fixed sample state: 16 dp
 * padding, options "Yes" and "No" with the integer 0, an idle submission state and empty lambdas
 * for all six callbacks.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.ui.pulse.SampleData
import com.privovio.warhammer.viewmodel.state.OrderSubmissionState

/**
 * The trade list repeats one sample trade, so the rendered preview shows two identical trade
 * entries.
 */
internal object QuestionScreenPreviews {
  // Preview content built from sample data with no-op callbacks.
  internal val contentPreview: @Composable () -> Unit =
      {
          QuestionScreenContent(
            PaddingValues(all = 16.dp),
            SampleData.sampleOrderBookState,
            SampleData.samplePulseState,
            listOf(SampleData.sampleTrade, SampleData.sampleTrade),
            SampleData.sampleMatchState,
            SampleData.sampleUserState,
            OrderSubmissionState.Idle,
            listOf("Yes", "No"),
            0,
            {},
            {},
            {},
            {},
            {},
            {}
          )
      }
}
