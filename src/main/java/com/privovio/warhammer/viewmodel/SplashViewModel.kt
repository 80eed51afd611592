/*
 * Builds splash-screen session state by combining the stored auth token and onboarding flag,
 * recomputing token expiry on each emission. The setters only write to PreferencesManager, and the
 * combined flow then carries those values into state. clearState resets everything to defaults
 * until either source emits again.
 */
package com.privovio.warhammer.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.auth0.android.jwt.JWT
import com.privovio.warhammer.data.local.PreferencesManager
import com.privovio.warhammer.util.logThis
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    companion object {
        private const val TAG = "SplashViewModel"
    }

    private val _state = MutableStateFlow(SplashState())
    val state: StateFlow<SplashState> = _state.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            combine(
                flow = preferencesManager.authTokenFlow,
                flow2 = preferencesManager.onboardingStatus,
                transform = { token, hasSeenOnboarding ->
                    val isUserTokenExpired = try {
                        // A null token becomes an empty string. That, or any malformed token,
                        // makes the parser throw. Leeway 0 allows no clock tolerance.
                        JWT(token.orEmpty()).isExpired(0)
                    } catch (e: Exception) {
                        logThis(TAG, "Error parsing JWT: ${e.message}")
                        // Parse failures, including a missing token, are treated as not expired.
                        false
                    }
                    logThis(TAG,"User token present: ${token != null}")
                    logThis(TAG,"is user token Expired: $isUserTokenExpired")
                    SplashState(
                        hasSeenOnboarding = hasSeenOnboarding,
                        authToken = token,
                        isTokenExpired = isUserTokenExpired
                    )
                }).collect { newState ->
                _state.update {
                    // combine waits for a first value from both sources, so isInitializing turns
                    // false only after both have emitted.
                    it.copy(
                        hasSeenOnboarding = newState.hasSeenOnboarding,
                        authToken = newState.authToken,
                        isInitializing = false,
                        isTokenExpired = newState.isTokenExpired,
                    )
                }
            }
        }
    }

    /**
     * Only persists the flag; state reflects it once the combined flow re-emits.
     */
    fun setOnboardingComplete() {
        viewModelScope.launch {
            preferencesManager.setOnboardingStatus(true)
        }
    }

    /**
     * A null token is passed through to storage. The resulting emission recomputes expiry.
     */
    fun setAuthToken(token: String?) {
        viewModelScope.launch {
            preferencesManager.setAuthToken(token)
        }
    }

    fun clearState() {
        viewModelScope.launch {
            // Restores defaults, so isInitializing becomes true again until the next combined
            // emission overwrites it.
            _state.update { SplashState() }
        }
    }
}
