/*
 * Holds a match's pulses, one optional selected pulse, and loading and error flags.
 */
package com.privovio.warhammer.viewmodel.state

import com.privovio.warhammer.domain.model.Pulse

data class PulseState(
    val allOpinionsForMatch: List<Pulse> = emptyList(),
    val selectedPulse: Pulse? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
