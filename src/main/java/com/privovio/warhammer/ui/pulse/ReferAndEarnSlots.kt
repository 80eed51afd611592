/*
 * Keeps the fixed text slots of the Refer & Earn screen as vals of a single object, so each lambda
 * is created once and the same instance is handed over on every recomposition. The receiver type
 * of each val decides which slot parameter it can fill. None of them read or hold state, so they
 * need no call order.
 */
package com.privovio.warhammer.ui.pulse

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.viewmodel.state.ReferralState

/**
 * Shared, non-capturing composable lambdas used by the Refer & Earn screen.
 */
object ReferAndEarnSlots {
  /**
   * Draws nothing, for a ColumnScope slot that must be given but should stay blank.
   */
  internal val emptyColumn: @Composable ColumnScope.() -> Unit = {}

  internal val headlineTitle: @Composable RowScope.() -> Unit = {
    Text(
      "Refer & Earn",
      style = MaterialTheme.typography.headlineSmall
    )
  }

  /**
   * Unlike headlineTitle, this inherits whatever text style the surrounding row provides.
   */
  internal val plainTitle: @Composable RowScope.() -> Unit = {
    Text("Refer & Earn")
  }

  // Step-by-step explanation of how referrals work.
  internal val instructionSteps: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
      modifier = Modifier.padding(top = 8.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp),
      horizontalAlignment = Alignment.Start
    ) {
      // The step numbers are written by hand, so adding a step in the middle means renumbering the
      // ones after it.
      InstructionStep(
        1,
        "Invite friends using your referral code"
      )
      InstructionStep(
        2,
        "Your friends get ₹50 on signup"
      )
      InstructionStep(
        3,
        "You get ₹50 for each friend who joins"
      )
    }
  }

  internal val codePlaceholder: @Composable () -> Unit = {
    Text(
      "Enter referral code",
      color = MaterialTheme.colorScheme.onSurfaceVariant
    )
  }

  /**
   * The onPrimary colour is only readable on a primary-coloured container.
   */
  internal val submitLabel: @Composable RowScope.() -> Unit = {
    Text(
      "Submit",
      color = MaterialTheme.colorScheme.onPrimary
    )
  }

  // Preview content with sample codes and no-op callbacks.
  internal val contentPreview: @Composable () -> Unit = {
    ReferAndEarnContent(
      Modifier,
      "PLAYER123",
      "FRIEND456",
      ReferralState(),
      {},
      {},
      {},
      {}
    )
  }
}
