/*
 * Keeps the signed-in user for the process, rebuilt from the JWT that PreferencesManager stores.
 * initialize must run before getInstance, which otherwise throws IllegalStateException, and a
 * second initialize replaces the instance. decodeJwtAndGetUser reads the token once, caches the
 * user built from its claims for getCurrentUser, and returns that user with the token. signOut
 * clears the cached user and the stored preferences.
 */
package com.privovio.warhammer.auth

import com.auth0.android.jwt.JWT
import com.privovio.warhammer.data.local.PreferencesManager
import com.privovio.warhammer.domain.model.Hit11User
import kotlinx.coroutines.flow.first

/**
 * Authentication service for HIT11
 */
class Hit11Auth private constructor(
    private val preferencesManager: PreferencesManager
) {
    companion object {
        @Volatile
        private var instance: Hit11Auth? = null

        fun initialize(preferencesManager: PreferencesManager) {
            instance = Hit11Auth(preferencesManager)
        }

        fun getInstance(): Hit11Auth {
            return instance ?: throw IllegalStateException("Hit11Auth must be initialized first")
        }
    }

    /**
     * Stays null until a decode succeeds, and again after signOut.
     */
    private var currentUser: Hit11User? = null

    fun getCurrentUser(): Hit11User? = currentUser

    /**
     * Reads the stored token and builds the user from its claims
     */
    suspend fun decodeJwtAndGetUser(): AuthResult<Pair<Hit11User, String>> {
        return try {
            // first() takes the current stored value once. A null token returns Error without
            // throwing.
            val token = preferencesManager.authTokenFlow.first()
                ?: return AuthResult.Error(Exception("No token found"))

            val jwt = JWT(token)
            // A missing "id" claim gives null, and the exception thrown then becomes an Error
            // through the catch.
            val userId = jwt.getClaim("id").asInt()
                ?: throw Exception("Invalid user ID in token")

            val user = Hit11User(
                userId,
                null,
                null,
                null,
                jwt.getClaim("phoneNumber").asString() ?: "",
                null,
                0.0,
                0.0,
                0.0,
                0.0,
                "JORDAN",
                null,
                ""
            )

            currentUser = user
            AuthResult.Success(Pair(user, token))
        } catch (e: Exception) {
            // A malformed token also lands here, and currentUser keeps its previous value.
            AuthResult.Error(e)
        }
    }

    /**
     * Sign out user
     */
    suspend fun signOut() {
        currentUser = null
        preferencesManager.clearPreferences()
    }
}
