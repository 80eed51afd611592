/*
 * Declares the Retrofit endpoints for submitting identity details with two file uploads and for
 * setting a user's verification status; both suspend and return the backend's ApiResponse wrapper.
 */
package com.privovio.warhammer.data.remote.api

import com.privovio.warhammer.domain.backend.ApiResponse
import com.privovio.warhammer.domain.model.KycResponse
import com.privovio.warhammer.domain.model.KycStatusUpdateResponse
import com.privovio.warhammer.domain.model.UpdateKycStatusRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface KycApiService {
    /**
     * Text fields go out as named form parts, while the two file parts carry no name here, so
     * callers must build them as complete MultipartBody.Part values.
     */
    @Multipart
    @POST("api/users/kyc/submit")
    suspend fun submitKyc(
        @Part("name") name: RequestBody,
        @Part("pan") pan: RequestBody,
        @Part("dob") dob: RequestBody,
        @Part idProof: MultipartBody.Part,
        @Part addressProof: MultipartBody.Part
    ): ApiResponse<KycResponse>

    @PUT("api/users/kyc/status/{userId}")
    suspend fun updateKycStatus(
        @Path("userId") userId: Long,
        @Body request: UpdateKycStatusRequest
    ): ApiResponse<KycStatusUpdateResponse>
}
