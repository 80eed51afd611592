/*
 * Exception carrying a message, seconds remaining and a nullable new-user flag.
 */
package com.privovio.warhammer.data.repository

class CoolOffException(
    override val message: String,
    val remainingSeconds: Long,
    val isNewUser:Boolean?
) : Exception(message)
