/*
 * Saves a new push token locally and, when an auth token and phone are stored, sends it to the
 * server, logging success or failure.
 */
package com.privovio.warhammer

import android.util.Log
import kotlinx.coroutines.flow.first

internal suspend fun MainActivity.syncFcmToken(token: String) {
    val authToken = preferencesManager.authTokenFlow.first()
    val userPhone = preferencesManager.userPhoneFlow.first()

    // A null or empty auth token or phone skips the server call, so only the local copy is stored.
    if (authToken.isNullOrEmpty() || userPhone.isNullOrEmpty()) {
        preferencesManager.setFcmToken(token)
        return
    }

    preferencesManager.setFcmToken(token)
    loginRepository.updateFcmToken(userPhone, token)
        .onSuccess {
            Log.d("MainActivity", "FCM Token synced with server.")
        }
        .onFailure { error ->
            Log.e("MainActivity", "Failed to sync FCM token: ${error.message}")
        }
}
