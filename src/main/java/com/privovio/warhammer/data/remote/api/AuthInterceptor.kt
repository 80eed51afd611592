/*
 * Attaches a stored bearer token to outgoing OkHttp requests and signals a logout when the server
 * answers 401. intercept reads the current token synchronously from the preferences flow, forwards
 * the request, then checks the response code before returning the response unchanged. The 401
 * check runs whether or not a token was attached.
 */
package com.privovio.warhammer.data.remote.api

import com.privovio.warhammer.data.local.PreferencesManager
import com.privovio.warhammer.util.logThis
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor @Inject constructor(
    private val preferencesManager: PreferencesManager
) : Interceptor {
    private val scope = CoroutineScope(Dispatchers.IO)
    private val TAG = "AuthInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // Get token in a blocking way (since interceptors can't be suspending functions)
        val token = runBlocking {
            preferencesManager.authTokenFlow.first()
        }

        // A null or empty token leaves the request without an Authorization header.
        if (!token.isNullOrEmpty()) {
            logThis(TAG, "Token attached to request")
            request = request.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
        }

        // Proceed with the request
        val response = chain.proceed(request)

        // If the response is 401 Unauthorized, trigger a logout
        if (response.code == 401) {
            logThis(TAG, "Token expired or invalid, logging out user")
            preferencesManager.triggerLogoutDueTo401()
        }

        return response
    }
}
