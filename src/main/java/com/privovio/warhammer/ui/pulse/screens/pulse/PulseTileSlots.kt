/*
 * Holds the fixed labels that PulseTile's sheet and dialog pass into Material slot parameters,
 * along with three previews of PulseTile. Each lambda is typed to match its slot: RowScope for
 * button content, a plain composable for the text field label. Every member is a var on a single
 * object, so assigning one changes it for every tile composed afterwards.
 */
package com.privovio.warhammer.ui.pulse.screens.pulse

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.privovio.warhammer.domain.model.Hit11User
import com.privovio.warhammer.domain.model.Pulse
import com.privovio.warhammer.ui.pulse.SampleData
import com.privovio.warhammer.viewmodel.state.OrderSubmissionState

/**
 * Marked immutable so Compose treats this holder as stable; these lambdas capture no state, so one
 * instance serves every composition.
 */
@androidx.compose.runtime.Immutable
internal object PulseTileSlots {
    /**
     * RowScope receiver lets these labels fill row-based button content slots.
     */
    internal var cancelLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "Cancel")
    }
    internal var dismissLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "Dismiss")
    }
    internal var submitOrderLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "Submit Order")
    }
    internal var contributeFundsLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "Contribute Funds")
    }
    /**
     * Draws a Slider bound to the state it is given, so the position stays with the caller's
     * SliderState.
     */
    internal var slider: @Composable (SliderState) -> Unit = @Composable { sliderState ->
        Slider(state = sliderState)
    }
    /**
     * This has no RowScope receiver because OutlinedTextField's label slot is a plain composable
     * lambda.
     */
    internal var customQuantityLabel: @Composable () -> Unit = @Composable {
        Text(
            text = "Custom Quantity",
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    /**
     * onError colouring assumes this label sits on an error-coloured container.
     */
    internal var addMoneyLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "Add Money",
            color = MaterialTheme.colorScheme.onError
        )
    }
    /**
     * Renders PulseTile from sample data in Idle state, with no-op callbacks and null for the last
     * argument.
     */
    internal var idlePreview: @Composable () -> Unit = @Composable {
        // The ten arguments are positional: pulse, user, match, onAddMoney, the submission state,
        // onSubmitOrder, onViewTrades, onDismissOrderStatus, onPulseClick and onClick. A null
        // onClick sends card taps to onPulseClick.
        val pulse = SampleData.samplePulse
        val match = SampleData.sampleMatch
        val currentUser = SampleData.sampleUser
        val submissionState = OrderSubmissionState.Idle
        PulseTile(pulse, currentUser, match, {}, submissionState, { _ -> }, {}, {}, {}, null)
    }
    internal var emptyUserPreview: @Composable () -> Unit = @Composable {
        // The user is non-null, so the option buttons can still open the trade sheet here.
        val pulse = SampleData.samplePulse
        val match = SampleData.sampleMatch
        // An empty user: no name and nothing in the wallet.
        val currentUser = Hit11User.empty
        val submissionState = OrderSubmissionState.Idle
        PulseTile(pulse, currentUser, match, {}, submissionState, { _ -> }, {}, {}, {}, null)
    }
    internal var activePulsePreview: @Composable () -> Unit = @Composable {
        // The sample pulse, marked active.
        val pulse = SampleData.samplePulse.copy(isActive = true)
        val match = SampleData.sampleMatch
        val currentUser = SampleData.sampleUser
        val submissionState = OrderSubmissionState.Idle
        PulseTile(pulse, currentUser, match, {}, submissionState, { _ -> }, {}, {}, {}, null)
    }
}
