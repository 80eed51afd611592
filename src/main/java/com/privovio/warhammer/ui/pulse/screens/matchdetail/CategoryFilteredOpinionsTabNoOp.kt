package com.privovio.warhammer.ui.pulse.screens.matchdetail

import kotlin.jvm.functions.Function0

/**
 * Invoking this has no effect; it only returns Unit.
 */
private object CategoryFilteredOpinionsTabNoOp : Function0<Unit> {
    override fun invoke() {}
}
