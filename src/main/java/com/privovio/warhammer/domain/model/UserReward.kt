package com.privovio.warhammer.domain.model

/**
 * A reward the server has for the user, such as the daily one; SIGNUP_BONUS is shown elsewhere.
 */
data class UserReward(
    val rewardType: String
)
