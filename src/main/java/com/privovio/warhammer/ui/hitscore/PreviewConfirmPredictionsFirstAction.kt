/*
 * A no-argument action with an empty body, so calling it does nothing.
 */
package com.privovio.warhammer.ui.hitscore

private object PreviewConfirmPredictionsFirstAction : () -> Unit {
    override fun invoke() {
    }
}
