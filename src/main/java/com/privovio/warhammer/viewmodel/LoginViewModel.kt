/*
 * Drives a phone-number OTP login: it requests a code, verifies it with an optional referral code,
 * and exposes progress, errors and a cool-off countdown through one StateFlow of LoginState. Each
 * action launches in viewModelScope, calls LoginRepository and folds the returned Result into a
 * copied LoginState. PreferencesManager persists the cool-off expiry time, auth token, phone
 * number and referral-prompt flag. Because the expiry is persisted, checkCoolOffState can rebuild
 * the countdown later, while coolOffPeriodFinished clears it when the UI timer ends. verifyOTP
 * reads the phone number held in state, so a successful send must come before it.
 */
package com.privovio.warhammer.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.warhammer.analytics.AnalyticsManager
import com.privovio.warhammer.data.local.PreferencesManager
import com.privovio.warhammer.data.repository.CoolOffException
import com.privovio.warhammer.data.repository.LoginRepository
import com.privovio.warhammer.viewmodel.state.LoginState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginRepository: LoginRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    /**
     * The only writable copy of the screen state; callers observe the read-only view below and
     * change it solely through this class's methods.
     */
    private val _state = MutableStateFlow(LoginState())
    val state: StateFlow<LoginState> = _state.asStateFlow()

    /**
     * Set only from whether the code passed to verifyOTP is empty, before the request runs, so it
     * describes the attempt, not whether the server accepted the code.
     */
    var isReferralApplied = false

    /**
     * On success the persisted expiry becomes now + 60000 ms and the state shows 60 seconds. On a
     * server-reported CoolOffException its remainingSeconds is used instead, e.g. 25 gives an
     * expiry of now + 25000 ms. Any other failure clears the cool-off flag.
     */
    fun requestOtpInternal(phoneNumber: String) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }

            try {
                val result = loginRepository.generateOTP(phoneNumber)

                result.fold(
                    onSuccess = { generateOTPResponse ->
                        // Start the cool-off timer only on success.
                        preferencesManager.setCoolOffExpiryTime(System.currentTimeMillis() + COOL_OFF_DURATION_MS)
                        Log.d("LoginViewModel", "Cool-off expiry time set to ${System.currentTimeMillis() + COOL_OFF_DURATION_MS}")

                        _state.update {
                            // isNewUser is kept here because verifyOTP later reads it for the
                            // referral-prompt flag and registration analytics.
                            it.copy(
                                isLoading = false,
                                isOTPSent = true,
                                phoneNumber = phoneNumber,
                                isNewUser = generateOTPResponse.isNewUser,
                                isCoolOffActive = true,
                                coolOffRemainingSeconds = (COOL_OFF_DURATION_MS / 1000),
                                error = null
                            )
                        }
                        preferencesManager.setShowHaveReferralCode(generateOTPResponse.isNewUser)
                    },
                    onFailure = { error ->
                        if (error is CoolOffException) {
                            // The server reports an active cool-off
                            preferencesManager.setCoolOffExpiryTime(System.currentTimeMillis() + error.remainingSeconds * 1000)
                            _state.update {
                                it.copy(
                                    isLoading = false,
                                    isCoolOffActive = true,
                                    coolOffRemainingSeconds = error.remainingSeconds,
                                    error = error.message
                                )
                            }
                        } else {
                            // For any other error, just show the error.
                            _state.update { it.copy(isLoading = false, isCoolOffActive = false, error = error.message) }
                        }
                    }
                )
            } catch (e: Exception) {
                // Only exceptions thrown outside the Result reach this point; the cool-off fields
                // keep whatever values they had.
                _state.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    fun sendOTP(phoneNumber: String) {
        requestOtpInternal(phoneNumber)
    }

    // Resends the OTP to the phone number already held in the state.
    fun resendOTP() {
        // A blank number means no send has succeeded since the last reset, so an error is shown
        // instead of calling the repository.
        if (state.value.phoneNumber.isNotBlank()) {
            requestOtpInternal(state.value.phoneNumber)
        } else {
            _state.update { it.copy(error = "Phone number not available to resend OTP.") }
        }
    }

    fun coolOffPeriodFinished() {
        // The state is replaced only while a cool-off is active. The persisted expiry is left
        // alone, since checkCoolOffState already yields 0 once it has passed.
        _state.update { current ->
            if (current.isCoolOffActive) {
                current.copy(isCoolOffActive = false, coolOffRemainingSeconds = 0)
            } else {
                current
            }
        }
    }

    /**
     * Runs on Dispatchers.IO. If no code was given, or the server confirms the referral, the token
     * and phone are saved and the state becomes verified. If a code was entered and not confirmed,
     * only an error is shown and nothing is persisted. A failed Result starts a fresh 60-second
     * cool-off.
     */
    fun verifyOTP(context: Context, otp: String, referralCode: String) {
        isReferralApplied = referralCode.isNotEmpty()
        viewModelScope.launch(Dispatchers.IO) {
            _state.update { it.copy(isLoading = true) }
            try {
                // The number comes from the last successful send; after resetLoginState or
                // clearState it is blank.
                val result = loginRepository.verifyOTP(_state.value.phoneNumber, otp, referralCode)
                result.fold(onSuccess = { verifyResponse ->
                    if (referralCode.isBlank() || verifyResponse.referred) {
                        preferencesManager.setAuthToken(verifyResponse.user.jwt)
                        preferencesManager.setUserPhone(_state.value.phoneNumber)

                        // first() takes the flow's current token. A failure here is logged and
                        // treated as no token, so login continues without registering for push.
                        val fcmToken = try {
                            preferencesManager.fcmTokenFlow.first()
                        } catch (e: Exception) {
                            Log.e("LoginViewModel", "Error retrieving FCM token", e)
                            null
                        }
                        if (!fcmToken.isNullOrBlank()) {
                            // Fire-and-forget in a separate coroutine; its failure is only logged
                            // and does not affect the login state.
                            sendFcmTokenToBackend(fcmToken, _state.value.phoneNumber)
                        }

                        val bonusAmount = verifyResponse.bonus?.amount
                        _state.update {
                            it.copy(
                                isLoading = false,
                                isVerified = true,
                                authToken = verifyResponse.user.jwt,
                                bonusAmount = bonusAmount,
                                isCoolOffActive = false,
                                coolOffRemainingSeconds = 0
                            )
                        }
                        // The prompt stays on only for a new user who entered no code. For
                        // example, a new user whose code was confirmed gets false.
                        preferencesManager.setShowHaveReferralCode(referralCode.isBlank() && _state.value.isNewUser)
                        AnalyticsManager.logLogin(context)
                        if (_state.value.isNewUser) AnalyticsManager.logRegistration(context, "phone")
                    } else if (referralCode.isNotBlank() && !verifyResponse.referred) {
                        _state.update { it.copy(isLoading = false, isVerified = false, error = "Referral code is invalid") }
                    }
                }, onFailure = { error ->
                    // Failed attempts also trigger a cool-off
                    preferencesManager.setCoolOffExpiryTime(System.currentTimeMillis() + COOL_OFF_DURATION_MS)
                    Log.e("LoginViewModel", "Failed OTP, starting cooldown of 60s")
                    _state.update {
                        it.copy(
                            isLoading = false,
                            isCoolOffActive = true, // Start the cool-off timer
                            coolOffRemainingSeconds = 60,
                            error = error.message
                        )
                    }
                    Log.d("LoginViewModel", "State after failure: isCoolOffActive=${state.value.isCoolOffActive}, seconds=${state.value.coolOffRemainingSeconds}")
                })
            } catch (e: Exception) {
                _state.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    /**
     * Tied to viewModelScope, so the upload is cancelled if the ViewModel is cleared first.
     */
    private fun sendFcmTokenToBackend(token: String, phoneNumber: String) {
        viewModelScope.launch {
            val result = loginRepository.updateFcmToken(phoneNumber, token)
            result.fold(onSuccess = { Log.d("LoginViewModel", "FCM token updated successfully") }, onFailure = { error -> Log.e("LoginViewModel", "Failed to update FCM token: ${error.message}") })
        }
    }

    /**
     * Has the same effect as clearError below.
     */
    fun resetError() { _state.update { it.copy(error = null) } }

    /**
     * Keeps phoneNumber and the cool-off fields, so resendOTP still has a number to use.
     */
    fun resetOTPState() { Log.d("LoginViewModel", "resetOTPState called!"); _state.update { it.copy(isLoading = false, isOTPSent = false) } }

    /**
     * Restores every default, including phone and token. The persisted cool-off expiry survives,
     * so checkCoolOffState can restore the countdown.
     */
    fun resetLoginState() { Log.d("LoginViewModel", "resetLoginState called!"); _state.update { LoginState() } }

    /**
     * Applies the same full reset as resetLoginState, but from inside a launched coroutine.
     */
    fun clearState() { Log.d("LoginViewModel", "clearState called!"); viewModelScope.launch { _state.update { LoginState() } } }

    fun checkCoolOffState() {
        viewModelScope.launch {
            val expiryTime = preferencesManager.getCoolOffExpiryTime()
            // Integer division truncates, and negatives are clamped. For example, 2500 ms left
            // gives 2 seconds, and 900 ms left gives 0, which ends the cool-off.
            val remaining = ((expiryTime - System.currentTimeMillis()) / 1000).coerceAtLeast(0)
            Log.d("LoginViewModel", "checkCoolOffState called! Remaining seconds: $remaining")
            if (remaining > 0) {
                _state.update { it.copy(isCoolOffActive = true, coolOffRemainingSeconds = remaining) }
            } else {
                _state.update { it.copy(isCoolOffActive = false, coolOffRemainingSeconds = 0) }
            }
        }
    }

    fun clearError() { _state.update { it.copy(error = null) } }

    companion object {
        /**
         * Equals 60000 ms. It is a Long so that sums with currentTimeMillis stay in Long
         * arithmetic.
         */
        private const val COOL_OFF_DURATION_MS = (1 * 60 * 1000).toLong()
    }
}
