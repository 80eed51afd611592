/*
 * Decides which CreationExtras a view-model request on the activity uses, trying a caller-given
 * producer first.
 */
package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class PulseViewModelExtrasProducer(
        private val extrasProducer: (() -> CreationExtras)?,
        private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Checking the private val smart-casts it to non-null, so it is invoked directly.
        if (extrasProducer != null) {
            // The caller's producer is tried first. If it is null or returns null, the activity
            // defaults are used.
            return extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras
        }
        // Taken only when no producer exists; the defaults are read from the activity on every
        // call.
        return activity.defaultViewModelCreationExtras
    }
}
