/*
 * Scopes view models to the activity, so they outlive configuration changes and are cleared when
 * it finishes.
 */
package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Provides the activity's ViewModelStore, so view models share the activity's lifetime.
 */
class TradeViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke() =
        activity.viewModelStore
}
