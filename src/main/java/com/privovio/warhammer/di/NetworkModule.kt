/*
 * Dagger module in the singleton component that supplies one OkHttpClient and one Retrofit for the
 * whole app. The client depends on the injected AuthInterceptor, and Retrofit depends on the
 * client.
 */
package com.privovio.warhammer.di

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.privovio.warhammer.data.remote.api.AuthInterceptor
import com.privovio.warhammer.util.ConfigLoader
import java.time.Instant
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit that ApiModule builds every service from: Gson (with java.time.Instant as an
 * ISO-8601 string, as in a prediction's createdAt), and an HTTP client that signs each request
 * with the stored token through AuthInterceptor.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /** The backend's root, from config.properties (BASE_URL), which a run or a test may replace. */
    val baseUrl: String
        get() = ConfigLoader.getProperty("BASE_URL")

    /**
     * Being a singleton, one client, and so one connection pool and one interceptor chain, serves
     * every request.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(authInterceptor).build()

    /**
     * baseUrl is read when this runs, and as a singleton this runs once, so the URL is fixed at
     * first injection. Because the endpoints begin with a slash, Retrofit resolves them from the
     * host root, dropping any path part of BASE_URL. A string that Instant.parse rejects makes
     * deserialisation fail.
     */
    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .registerTypeAdapter(Instant::class.java, JsonDeserializer { json, _, _ -> Instant.parse(json.asString) })
                        .registerTypeAdapter(Instant::class.java, JsonSerializer<Instant> { src, _, _ -> JsonPrimitive(src.toString()) })
                        .create()
                )
            )
            .build()
}
