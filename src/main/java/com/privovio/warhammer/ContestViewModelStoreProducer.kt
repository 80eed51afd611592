/*
 * Scopes view models to the activity: instances kept in this store survive configuration changes
 * and are cleared when the activity finishes.
 */
package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Zero-argument producer that returns the activity's own ViewModelStore each time it is invoked.
 */
internal class ContestViewModelStoreProducer(private val activity: ComponentActivity) :
        () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
