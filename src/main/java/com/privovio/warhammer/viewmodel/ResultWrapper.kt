/*
 * Represents an operation's outcome as one of three cases: a value, a captured exception, or an
 * in-progress marker; the factories return the base type.
 */
package com.privovio.warhammer.viewmodel

sealed class ResultWrapper<out T> {
    data class Success<out T>(val data: T) : ResultWrapper<T>()
    data class Error(val exception: Exception) : ResultWrapper<Nothing>()
    object Loading : ResultWrapper<Nothing>()

    companion object {
        fun <T> success(data: T): ResultWrapper<T> = Success(data)
        fun error(exception: Exception): ResultWrapper<Nothing> = Error(exception)
        fun loading(): ResultWrapper<Nothing> = Loading
    }
}
