/*
 * Chooses the CreationExtras for a view-model request on the activity, preferring a producer the
 * caller passed.
 */
package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class MatchViewModelExtrasProducer(
        private val extrasProducer: (() -> CreationExtras)?,
        private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Checking the private val smart-casts it to non-null, so it is invoked directly.
        if (extrasProducer != null) {
            // The caller's extras take priority. A missing producer or a null result falls back to
            // the activity's default creation extras.
            return extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras
        }
        // Taken only without a producer; the defaults are read from the activity each time invoke
        // runs.
        return activity.defaultViewModelCreationExtras
    }
}
