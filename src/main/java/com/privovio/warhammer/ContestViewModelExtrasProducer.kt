/*
 * Supplies the CreationExtras that a view-model request on the activity is built with.
 */
package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ContestViewModelExtrasProducer(
        private val extrasProducer: (() -> CreationExtras)?,
        private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Checking the private val smart-casts it to non-null, so the producer is invoked directly
        // without a safe call.
        if (extrasProducer != null) {
            // A supplied producer wins. If it is absent or returns null, the activity's default
            // creation extras are used instead.
            return extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras
        }
        // Reached only when no producer was passed; the defaults are read from the activity on
        // each call.
        return activity.defaultViewModelCreationExtras
    }
}
