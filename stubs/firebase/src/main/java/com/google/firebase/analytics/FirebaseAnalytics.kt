/*
 * Stand-in for Firebase Analytics (see FirebaseApp.kt): events are written to the log only.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

class FirebaseAnalytics private constructor() {

    /**
     * Any name is logged here, whereas Firebase drops events whose names break its naming rules.
     */
    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "event $name ${params ?: ""}")
    }

    object Event {
        const val APP_OPEN = "app_open"
        const val LOGIN = "login"
        const val SIGN_UP = "sign_up"
        const val PURCHASE = "purchase"
    }

    object Param {
        const val METHOD = "method"
        const val VALUE = "value"
        const val CURRENCY = "currency"
        const val TRANSACTION_ID = "transaction_id"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
