/*
 * Binds one Pulse to a click callback, so each invoke passes that same pulse to onPulseClick.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.domain.model.Pulse


private class AllOpinionsContentPulseClick(
    val onPulseClick: (Pulse) -> Unit,
    val pulse: Pulse
) : Function0<Unit> {
    override fun invoke() {
        onPulseClick.invoke(pulse)
    }
}
