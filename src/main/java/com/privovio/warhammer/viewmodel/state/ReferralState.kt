/*
 * Holds a typed referral code with loading, error and success flags.
 */
package com.privovio.warhammer.viewmodel.state

data class ReferralState(
    val inputCode: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isSuccess: Boolean = false
)
