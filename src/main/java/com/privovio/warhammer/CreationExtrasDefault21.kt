package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses extrasProducer's result when a producer is given, otherwise the activity's default creation
 * extras.
 */
class CreationExtrasDefault21(
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val activity: ComponentActivity
) : () -> androidx.lifecycle.viewmodel.CreationExtras {

    override fun invoke() =
        extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
}
