/*
 * Keeps app settings and session values in a preferences DataStore and exposes each one as a flow.
 * Every public flow maps the store's data to a single key, giving null for an absent string and
 * false for an absent boolean. Setters are suspend functions that each run one edit transaction,
 * and the string setters remove their key when given null. clearPreferences wipes the store but
 * keeps the cool-off expiry, while an in-memory shared flow carries the logout signal and never
 * touches the store.
 */
package com.privovio.warhammer.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.privovio.warhammer.util.logThis
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Singleton
class PreferencesManager @Inject constructor(
    private val context: Context
) {
    val fcmTokenFlow: Flow<String?> = context.dataStore.data
        .map { preferences -> preferences[fcmToken] }

    /**
     * Logs on every emission of the store's data, not only when the onboarding flag changes.
     */
    val onboardingStatus: Flow<Boolean> = context.dataStore.data
        .map { preferences ->
            logThis(TAG, "Reading onboarding status: ${preferences[hasSeenOnboarding]}")
            preferences[hasSeenOnboarding] ?: false
        }

    val authTokenFlow: Flow<String?> = context.dataStore.data
        .map { preferences -> preferences[authToken] }

    val userPhoneFlow: Flow<String?> = context.dataStore.data
        .map { preferences -> preferences[userPhone] }

    val showHaveReferralCodeFlow: Flow<Boolean> = context.dataStore.data
        .map { preferences -> preferences[showReferralCode] ?: false }

    /**
     * No replay: a signal reaches the collectors present at the emit (the buffer of one lets tryEmit
     * succeed for them), so a collector that subscribes after a later login gets no stale logout.
     */
    private val _logoutUserOn401Flow = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    val logoutUserOn401Flow: SharedFlow<Unit> = _logoutUserOn401Flow
    /**
     * With no collectors subscribed, tryEmit drops the signal and still reports success, so a true
     * result does not mean anyone reacted.
     */
    fun triggerLogoutDueTo401() {
        val result = _logoutUserOn401Flow.tryEmit(Unit)
        logThis(TAG, "PreferencesManager: tryEmit result: $result")
    }

    /**
     * Failures are caught and only logged, so a caller cannot tell whether the flag was saved.
     */
    suspend fun setOnboardingStatus(status: Boolean) {
        try {
            context.dataStore.edit { preferences ->
                preferences[hasSeenOnboarding] = status
            }
            // Verify the value was saved
            val savedValue = context.dataStore.data
                .map { it[hasSeenOnboarding] }
                .first()
            logThis(TAG, "Verified onboarding status save: $savedValue")
        } catch (e: Exception) {
            logThis(TAG, "Error saving onboarding status: ${e.message}")
        }
    }

    /**
     * Passing null deletes the key, so fcmTokenFlow then emits null rather than an empty string.
     */
    suspend fun setFcmToken(token: String?) {
        context.dataStore.edit { preferences ->
            if (token != null) {
                preferences[fcmToken] = token
            } else {
                preferences.remove(fcmToken)
            }
        }
    }

    suspend fun setAuthToken(token: String?) {
        context.dataStore.edit { preferences ->
            if (token != null) {
                preferences[authToken] = token
            } else {
                preferences.remove(authToken)
            }
        }
    }

    /**
     * The expiry is read before the edit, then the clear and the re-save run in one transaction,
     * so observers never see the store without it. If no expiry was stored, getCoolOffExpiryTime
     * gives 0L and the key is written as 0L.
     */
    suspend fun clearPreferences() {
        try {
            val savedCoolOffExpiry = getCoolOffExpiryTime()
            context.dataStore.edit { preferences ->
                preferences.clear()
                preferences[coolOffExpiryTime] = savedCoolOffExpiry // Re-save the cool-off time
            }
            logThis(TAG, "Preferences cleared except cool-off expiry")
        } catch (e: Exception) {
            logThis(TAG, "Error during selective clear: ${e.message}")
        }
    }


    suspend fun setUserPhone(phone: String?) {
        context.dataStore.edit { preferences ->
            if (phone != null) {
                preferences[userPhone] = phone
            } else {
                preferences.remove(userPhone)
            }
        }
    }

    suspend fun setShowHaveReferralCode(show: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[showReferralCode] = show
        }
    }

    suspend fun setCoolOffExpiryTime(expiryTime: Long) {
        context.dataStore.edit { preferences ->
            preferences[coolOffExpiryTime] = expiryTime
        }
    }

    /**
     * Returns 0L when the key is absent, which callers cannot tell apart from a stored zero.
     */
    suspend fun getCoolOffExpiryTime(): Long {
        return context.dataStore.data
            .map { it[coolOffExpiryTime] ?: 0L }
            .first()
    }

    /**
     * These key names are what is stored on disk, so renaming one makes earlier saved values
     * unreachable.
     */
    companion object {
        private val hasSeenOnboarding = booleanPreferencesKey("has_seen_onboarding")
        private val authToken = stringPreferencesKey("auth_token")
        private val fcmToken = stringPreferencesKey("fcm_token")
        private val userPhone = stringPreferencesKey("user_phone")
        private val showReferralCode = booleanPreferencesKey("show_referral_code")
        private val coolOffExpiryTime = longPreferencesKey("cool_off_expiry_time")
        private const val TAG = "PreferencesManager"
    }
}
