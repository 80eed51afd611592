/*
 * Keeps view models in the activity's store, so they last across configuration changes until the
 * activity finishes.
 */
package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the activity's ViewModelStore on every call, so it is scoped to that activity.
 */
internal class PulseViewModelStoreProducer(private val activity: ComponentActivity) :
        () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
