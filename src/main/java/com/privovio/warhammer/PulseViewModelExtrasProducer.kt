package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

internal class PulseViewModelExtrasProducer(
        private val extrasProducer: (Function0<CreationExtras>)?,
        private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        if (extrasProducer != null) {
            // The caller's producer is tried first. If it is null or returns null, the activity
            // defaults are used.
            return extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras
        }
        return activity.defaultViewModelCreationExtras
    }
}
