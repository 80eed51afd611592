/*
 * Declares Retrofit calls for the app version check, OTP generation, OTP login and FCM token
 * update, each returning an ApiResponse wrapper.
 */
package com.privovio.warhammer.data.repository

import com.privovio.warhammer.domain.backend.ApiResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface LoginApiService {

    @GET("/api/app/checkAppVersion")
    suspend fun checkAppVersion(): ApiResponse<ApiVersionResponse>

    // Generate OTP
    @POST("/api/users/generateotp")
    suspend fun generateOTP(@Body request: GenerateOTPRequest): ApiResponse<GenerateOTPResponse>

    // Verify OTP
    @POST("/api/users/login")
    suspend fun verifyOTP(
        @Header("Cookie") sessionCookie: String = "JSESSIONID=YOUR_SESSION_ID",
        @Body request: VerifyOTPRequest
    ): ApiResponse<VerifyOTPResponse>

    /**
     * Sends an UpdateFcmTokenRequest body; the wrapped reply payload is a Boolean.
     */
    @POST("/api/users/updateFcmToken")
    suspend fun updateFcmToken(
        @Body updateFcmTokenRequest: UpdateFcmTokenRequest,
    ): ApiResponse<Boolean>
}
