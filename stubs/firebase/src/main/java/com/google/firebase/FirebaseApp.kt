/*
 * Stand-in for Firebase (com.google.firebase:*), whose services need Google's servers and a
 * project's keys, which cannot be had here: a plain replacement of the members the app calls,
 * so that its code runs. FirebaseApp only remembers the application it was started for.
 */
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        @Volatile
        private var instance: FirebaseApp? = null

        /**
         * Never null here, unlike Firebase, which gives null when the project's options are
         * missing.
         */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            instance ?: FirebaseApp(context.applicationContext).also { instance = it }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            instance ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")
    }
}

/** The entry point of the Kotlin extensions, such as Firebase.analytics. */
object Firebase
