/*
 * Hands view-model lookups the activity's default factory. An activity extending Hilt_MainActivity
 * reports Hilt's wrapped factory there, so Hilt view models can be built.
 */
package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class OrderViewModelFactoryProducer(private val activity: ComponentActivity) :
        () -> ViewModelProvider.Factory {
    /**
     * Each invoke asks the activity for its default ViewModel factory.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
