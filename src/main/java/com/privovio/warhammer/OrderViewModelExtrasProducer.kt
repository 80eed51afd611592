/*
 * Picks the CreationExtras for a view-model request on the activity, preferring a producer the
 * caller supplied.
 */
package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class OrderViewModelExtrasProducer(
        private val extrasProducer: (() -> CreationExtras)?,
        private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The null check on the private val smart-casts it, so the producer can be called without
        // a safe call.
        if (extrasProducer != null) {
            // Any extras from the given producer are used. Otherwise, including a null result, the
            // activity's default creation extras apply.
            return extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras
        }
        // Reached only when no producer was given; the activity's defaults are fetched fresh on
        // each call.
        return activity.defaultViewModelCreationExtras
    }
}
