/*
 * Wraps each login-related call on the injected API service and turns its status/data/message
 * envelope into a Kotlin Result, so callers handle success and failure without catching
 * exceptions. Status 200 is the success signal; generateOTP also needs non-null data, and its
 * failures become typed exceptions that carry the isNewUser flag. A non-200 version check is still
 * a success, holding null. hasSignupBonus reads the payload that verifyOTP returns.
 */
package com.privovio.warhammer.data.repository

import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class LoginRepository @Inject constructor(
    private val loginApiService: LoginApiService,
) {

    suspend fun generateOTP(phoneNumber: String): Result<GenerateOTPResponse> {
        return try {
            val request = GenerateOTPRequest(phoneNumber)
            val response = loginApiService.generateOTP(request)

            val data = response.data
            // A 200 response whose data is null fails this test and falls through to the else
            // branch, where it becomes a GeneralApiException reading "API Error 200: …".
            if (response.status == 200 && data != null) {
                Result.success(data)
            } else {
                // The when has only an else branch, so it serves only to bind the message, which
                // is replaced by a default text when it is null.
                when (val apiMessage = response.message ?: "Unknown API error occurred.") {
                    else -> {
                        // Data may still be present on a non-200 response, so the new-user flag is
                        // passed along with every failure type.
                        val isNewUser = data?.isNewUser
                        when {
                            response.status == 429 && response.internalCode == "OTP_COOL_OFF" -> {
                                // Reads the wait time from the first errors entry: "Remaining
                                // seconds: 42" gives 42, while no entry, no match or a non-numeric
                                // value gives 0.
                                val remainingSeconds = response.errors
                                    ?.firstOrNull()
                                    ?.let { err ->
                                        val regex = Regex("Remaining seconds: (\\d+)")
                                        regex.find(err)?.groups?.get(1)?.value?.toLongOrNull()
                                    } ?: 0L

                                // A 0 from the errors entry triggers a search of the message:
                                // "Please wait 30 seconds" gives 30, and no match gives 60. If the
                                // message is empty, the 0 is kept.
                                val fallbackSeconds = if (remainingSeconds == 0L && apiMessage.isNotEmpty()) {
                                    Regex("Please wait (\\d+) seconds").find(apiMessage)?.groups?.get(1)?.value?.toLongOrNull() ?: 60L
                                } else {
                                    remainingSeconds
                                }

                                Result.failure(CoolOffException(apiMessage, fallbackSeconds, isNewUser))
                            }

                            // This code is checked whatever the HTTP status is, once the cool-off
                            // case has not matched.
                            response.internalCode == "OTP_SEND_FAILED" -> {
                                Result.failure(OtpSendException(apiMessage, isNewUser))
                            }

                            else -> {
                                Result.failure(GeneralApiException("API Error ${response.status}: $apiMessage", isNewUser))
                            }
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // This catch must come before the Exception catch, because CancellationException is an
            // Exception and would otherwise be turned into a failure Result.
            throw e // the caller was cancelled; no failure to report
        } catch (e: Exception) {
            // Catch any network/unexpected errors and return a failure result
            Result.failure(GeneralApiException("Network error or unexpected issue: ${e.message}", null))
        }
    }

    suspend fun checkUpdates(currentAppVersion: String): Result<ApiVersionResponse?> {

        return try {

            // Making the network call to check for app updates
            val getApiVersionResponse = loginApiService.checkAppVersion()

            // Only a thrown exception yields a failure here. Any other status is reported as
            // success with no data.
            if (getApiVersionResponse.status == 200) {

                Result.success(getApiVersionResponse.data)

            } else {

                Result.success(null)

            }

        } catch (e: Exception) {

            Result.failure(e)

        }

    }

    suspend fun updateFcmToken(phoneNumber: String, fcmToken: String): Result<Boolean> {

        return try {

            // Delegating the API call to retrofit.
            val apiResponse = loginApiService.updateFcmToken(
                UpdateFcmTokenRequest(
                    phoneNumber,
                    fcmToken,
                )
            )

            // On success, return Result.success.
            if (apiResponse.status == 200) {

                // A 200 response with null data is reported as false rather than as a failure.
                Result.success(apiResponse.data ?: false)

            } else {

                // Otherwise, return Result.failure.
                Result.failure(Exception(apiResponse.message ?: "Failed to update FCM token"))

            }

        } catch (e: Exception) {

            Result.failure(e)

        }

    }

    /**
     * A blank referral code, such as "  ", is sent as null.
     */
    suspend fun verifyOTP(
        phoneNumber: String,
        otp: String,
        referralCode: String
    ): Result<VerifyOTPResponse> {

        return try {

            // Delegating the API call to retrofit.
            val apiResponse = loginApiService.verifyOTP(
                request = VerifyOTPRequest(
                    phoneNumber = phoneNumber,
                    otp = otp,
                    referralCode = referralCode.ifBlank { null }
                )
            )

            // If query is successful, return a success result with data.
            if (apiResponse.status == 200) {

                // A 200 response with no data is treated as a failure.
                apiResponse.data?.let {

                    Result.success(it)

                } ?: run {

                    Result.failure(Exception("Invalid response data"))

                }

            } else {

                // Otherwise, return a failure result with message.
                Result.failure(Exception(apiResponse.message ?: "Failed to verify OTP"))

            }

        } catch (e: Exception) {

            // Any error is reported as a generic verification failure.
            Result.failure(Exception("Failed to verify OTP"))

        }

    }

    /**
     * Returns true only for a "SIGNUP_BONUS" type with an amount above 0.0. A null bonus makes the
     * first check false, and the && then skips the amount check.
     */
    fun hasSignupBonus(loginResponse: VerifyOTPResponse): Boolean {

        return loginResponse.bonus?.type == "SIGNUP_BONUS" && loginResponse.bonus.amount > 0.0

    }

}
