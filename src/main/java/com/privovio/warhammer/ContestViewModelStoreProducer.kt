package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument producer that returns the activity's own ViewModelStore each time it is invoked.
 */
internal class ContestViewModelStoreProducer(private val activity: ComponentActivity) :
        Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
