/*
 * Exception for a failed OTP send, carrying its message and an optional new-user flag.
 */
package com.privovio.warhammer.data.repository

class OtpSendException(override val message: String, val isNewUser: Boolean?) : Exception(message)
