package com.privovio.warhammer.viewmodel.state

/**
 * Authentication State Model
 * Handles User Login/Authentication state (Auth Flow)
 */
data class LoginState(
    val isLoading: Boolean = false,
    val isOTPSent: Boolean = false,
    val isVerified: Boolean = false,
    val phoneNumber: String = "",
    val authToken: String? = null,
    val bonusAmount: Double? = null,
    val isNewUser: Boolean = false,
    val isCoolOffActive: Boolean = false,
    val coolOffRemainingSeconds: Long = 0,
    val error: String? = null
)
