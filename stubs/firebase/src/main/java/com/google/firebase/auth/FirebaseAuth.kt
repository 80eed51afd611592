/*
 * Stand-in for Firebase Authentication (see FirebaseApp.kt), a sign-in service: the app signs
 * users in with its own OTP login, so here nobody is ever signed in to Firebase.
 */
package com.google.firebase.auth

import com.google.firebase.FirebaseApp

class FirebaseAuth private constructor() {
    val currentUser: FirebaseUser? = null

    fun signOut() {}

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseAuth {
            FirebaseApp.getInstance()
            return FirebaseAuth()
        }
    }
}

class FirebaseUser(val uid: String)
