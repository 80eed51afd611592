/*
 * Wraps an auth outcome as either Success with data or Error with its exception.
 */
package com.privovio.warhammer.auth

/**
 * Authentication result
 */
sealed class AuthResult<out T> {
    data class Success<T>(val data: T) : AuthResult<T>()
    data class Error(val exception: Exception) : AuthResult<Nothing>()
}
