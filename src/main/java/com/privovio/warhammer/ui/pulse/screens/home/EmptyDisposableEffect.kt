/*
 * Disposable-effect body that registers nothing and returns a result whose dispose does nothing,
 * so leaving composition runs no cleanup.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

private object EmptyDisposableEffect : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return object : DisposableEffectResult {
            override fun dispose() {}
        }
    }
}
