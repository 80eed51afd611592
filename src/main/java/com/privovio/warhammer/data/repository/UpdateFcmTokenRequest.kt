/*
 * Holds a phone number and FCM token together, neither nullable.
 */
package com.privovio.warhammer.data.repository

data class UpdateFcmTokenRequest(
    val phoneNumber: String,
    val fcmToken: String
)
