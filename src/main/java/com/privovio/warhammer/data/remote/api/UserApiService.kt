/*
 * Declares the Retrofit suspend endpoints for user data. They cover lookup by numeric id, profile
 * updates, a multipart picture upload, a reward claim and referral validation. Most replies arrive
 * inside ApiResponse, and UserRepository inspects their status and data.
 */
package com.privovio.warhammer.data.remote.api

import com.privovio.warhammer.domain.backend.ApiResponse
import com.privovio.warhammer.domain.model.Hit11User
import com.privovio.warhammer.domain.model.ReferralCodeRequest
import com.privovio.warhammer.domain.model.UpdateUserRequest
import com.privovio.warhammer.domain.model.UserReward
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface UserApiService {

    @GET("/api/users/internal/{id}")
    suspend fun getUserFromSqlById(@Path("id") id: Int): ApiResponse<Hit11User>

    @PUT("/api/users/update")
    suspend fun updateUserDetails(@Body request: UpdateUserRequest): ApiResponse<Hit11User>

    /**
     * Multipart marks the request as a multipart form, so the image must arrive as a prebuilt
     * MultipartBody.Part.
     */
    @Multipart
    @POST("/api/users/profile-picture")
    suspend fun updateProfilePicture(
        @Part image: MultipartBody.Part
    ): ApiResponse<Hit11User>

    /**
     * The reply is read straight as UserReward, with no ApiResponse wrapper or status field.
     */
    @POST("/api/users/reward/{uid}")
    suspend fun postUserReward(
        @Path("uid") uid: Int
    ): UserReward

    @POST("api/users/validatereferral")
    suspend fun verifyReferralCode(@Body request: ReferralCodeRequest): ApiResponse<Boolean>

}
