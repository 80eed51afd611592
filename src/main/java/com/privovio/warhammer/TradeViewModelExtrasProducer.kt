/*
 * Supplies the creation extras for a view-model request on the activity.
 */
package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses extrasProducer's result when a producer is given, otherwise the activity's default creation
 * extras.
 */
class TradeViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    /**
     * The safe call is null only when no producer was passed, and the elvis then reads the
     * activity's current defaults.
     */
    override fun invoke() =
        extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
}
