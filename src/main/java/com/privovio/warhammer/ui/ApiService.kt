/*
 * Retrofit interface with one suspend call that fetches the latest app version details.
 */
package com.privovio.warhammer.ui

import com.privovio.warhammer.data.repository.ApiVersionResponse
import retrofit2.http.GET

interface ApiService {

    // Check app updates
    @GET("api/app/checkAppVersion")
    suspend fun getLatestVersion(): ApiVersionResponse
}
