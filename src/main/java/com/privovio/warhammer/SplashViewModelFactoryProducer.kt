/*
 * Feeds view-model lookups the activity's own factory. On an activity built on Hilt_MainActivity,
 * this is Hilt's wrapped factory.
 */
package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Provides the activity's default ViewModel factory, read each time it is invoked.
 */
class SplashViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke() =
        activity.defaultViewModelProviderFactory
}
