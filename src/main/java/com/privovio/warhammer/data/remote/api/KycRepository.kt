/*
 * Wraps the identity-verification API so callers get a ResultWrapper instead of raw responses or
 * exceptions. Each method calls the service and treats only status 200 with non-null data as
 * success. Any other reply becomes an error carrying the server message or a fixed fallback, and
 * thrown exceptions are caught and returned as errors.
 */
package com.privovio.warhammer.data.remote.api

import com.privovio.warhammer.domain.model.KycResponse
import com.privovio.warhammer.domain.model.KycStatusUpdateResponse
import com.privovio.warhammer.domain.model.UpdateKycStatusRequest
import com.privovio.warhammer.viewmodel.ResultWrapper
import okhttp3.MultipartBody
import okhttp3.RequestBody

class KycRepository(private val kycApi: KycApiService) {

    // Submit KYC with user details and file uploads
    suspend fun submitKyc(
        name: String,
        pan: String,
        dob: String,
        idProof: MultipartBody.Part,
        addressProof: MultipartBody.Part
    ): ResultWrapper<KycResponse> {
        return try {
            // Plain strings are wrapped as form-data request bodies so Retrofit can send them as
            // named multipart fields.
            val namePart = RequestBody.create(MultipartBody.FORM, name)
            val panPart = RequestBody.create(MultipartBody.FORM, pan)
            val dobPart = RequestBody.create(MultipartBody.FORM, dob)

            val response = kycApi.submitKyc(namePart, panPart, dobPart, idProof, addressProof)
            val body = response.data

            // A 200 with null data still counts as failure; for example, status 200 with data null
            // yields an error carrying the server message.
            if (response.status == 200 && body != null) {
                ResultWrapper.success(body)
            } else {
                ResultWrapper.error(Exception(response.message ?: "Failed to submit KYC"))
            }
        } catch (e: Exception) {
            ResultWrapper.error(e)
        }
    }

    // Update KYC status of a user
    suspend fun updateKycStatus(userId: Long, request: UpdateKycStatusRequest): ResultWrapper<KycStatusUpdateResponse> {
        return try {
            val response = kycApi.updateKycStatus(userId, request)
            val body = response.data

            if (response.status == 200 && body != null) {
                ResultWrapper.success(body)
            } else {
                ResultWrapper.error(Exception(response.message ?: "Failed to update KYC status"))
            }
        } catch (e: Exception) {
            ResultWrapper.error(e)
        }
    }
}
