/*
 * Gives view-model lookups whatever factory the activity reports. For an activity built on
 * Hilt_MainActivity, that is Hilt's wrapped factory.
 */
package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class PulseViewModelFactoryProducer(private val activity: ComponentActivity) :
        () -> ViewModelProvider.Factory {
    /**
     * Reads the factory from the activity on every call rather than holding one.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
