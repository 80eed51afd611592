package com.privovio.warhammer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

internal class OrderViewModelExtrasProducer(
        private val extrasProducer: (Function0<CreationExtras>)?,
        private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        if (extrasProducer != null) {
            // Any extras from the given producer are used. Otherwise, including a null result, the
            // activity's default creation extras apply.
            return extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras
        }
        return activity.defaultViewModelCreationExtras
    }
}
