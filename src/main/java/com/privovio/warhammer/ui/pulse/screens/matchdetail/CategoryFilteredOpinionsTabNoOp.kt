/*
 * A zero-argument function object whose invoke does nothing and returns Unit.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail


private object CategoryFilteredOpinionsTabNoOp : Function0<Unit> {
    override fun invoke() {}
}
