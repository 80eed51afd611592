/*
 * Retrofit interface for reading pulse opinions, both as a paged list of active ones and as a
 * single one by id, each wrapped in ApiResponse.
 */
package com.privovio.warhammer.data.repository

import com.privovio.warhammer.domain.backend.ApiResponse
import com.privovio.warhammer.domain.backend.GetOpinionsApiResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PulseApiService {
    /**
     * PulseRepository always passes its own page and size, so these defaults apply only to other
     * callers.
     */
    @GET("/api/pulse/all-active")
    suspend fun getAllActiveOpinions(
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 20
    ): ApiResponse<List<GetOpinionsApiResponse>>

    @GET("/api/pulse/{id}")
    suspend fun getPulseById(
        @Path("id") pulseId: Int
    ): ApiResponse<GetOpinionsApiResponse>
}
