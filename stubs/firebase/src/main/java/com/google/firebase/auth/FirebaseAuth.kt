/*
 * Stand-in for Firebase Authentication (see FirebaseApp.kt), a sign-in service: the app signs
 * users in with its own OTP login and keeps the session as a JWT, so the Firebase user here is
 * that session's user, its uid the token's "id" claim, and there is none while nobody is signed in.
 */
package com.google.firebase.auth

import com.google.firebase.FirebaseApp
import com.privovio.warhammer.auth.AuthResult
import com.privovio.warhammer.auth.Hit11Auth
import kotlinx.coroutines.runBlocking

class FirebaseAuth private constructor() {
    val currentUser: FirebaseUser?
        get() = (runBlocking { Hit11Auth.getInstance().decodeJwtAndGetUser() } as? AuthResult.Success)
            ?.let { FirebaseUser(it.data.first.id.toString()) }

    /**
     * Does nothing, unlike Firebase, which clears the user; currentUser follows the app's session.
     */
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
