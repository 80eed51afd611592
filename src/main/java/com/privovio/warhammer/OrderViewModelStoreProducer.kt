/*
 * Keeps view models in the activity's store, so one instance per key lasts across configuration
 * changes until the activity finishes.
 */
package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the activity's ViewModelStore on each invoke, scoped to that activity.
 */
internal class OrderViewModelStoreProducer(private val activity: ComponentActivity) :
        () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
