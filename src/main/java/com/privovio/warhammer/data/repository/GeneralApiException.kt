/*
 * Exception carrying a message and a nullable new-user flag for callers.
 */
package com.privovio.warhammer.data.repository

class GeneralApiException(
    override val message: String,
    val isNewUser: Boolean?
) : Exception(message)
