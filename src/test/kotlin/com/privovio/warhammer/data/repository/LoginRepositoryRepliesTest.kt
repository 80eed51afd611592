/*
 * Serves a fixed JSON body from a local HttpServer to a real LoginRepository, so each test sets
 * reply and checks how generateOTP maps it to an exception.
 */
package com.privovio.warhammer.data.repository

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress

/**
 * Replies that the backend stand-in never gives (the SMS gateway failing, a cool-off without its
 * seconds, a 200 without data), served as they are.
 */
class LoginRepositoryRepliesTest {
    /**
     * Port 0 lets the system pick a free port, read back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Read on each request, so changing it between calls changes the next answer; the HTTP status
     * is always 200 and only the JSON differs.
     */
    private var reply = ""

    /**
     * The handler is registered before start, and both happen on first use of repository.
     */
    private val repository: LoginRepository by lazy {
        server.createContext("/") { exchange ->
            val body = reply.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val api = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(LoginApiService::class.java)
        LoginRepository(api)
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun `without seconds in the errors, the cool-off wait comes from the message, else is 60 seconds`() = runBlocking {
        reply = """{"status":429,"internalCode":"OTP_COOL_OFF","message":"Please wait 30 seconds","data":null}"""
        // From "Please wait 30 seconds" the wait reads 30.
        assertEquals(30L, (repository.generateOTP("1").exceptionOrNull() as CoolOffException).remainingSeconds)
        reply = """{"status":429,"internalCode":"OTP_COOL_OFF","message":"Too soon","data":null}"""
        assertEquals(60L, (repository.generateOTP("1").exceptionOrNull() as CoolOffException).remainingSeconds)
    }

    @Test
    fun `a failed send and any other error are told apart`() = runBlocking {
        reply = """{"status":500,"internalCode":"OTP_SEND_FAILED","message":"SMS down","data":null}"""
        assertTrue(repository.generateOTP("1").exceptionOrNull() is OtpSendException)
        reply = """{"status":200,"internalCode":null,"message":"ok","data":null}"""
        // A 200 with null data is still a failure, worded "API Error <status>: <message>", here
        // "API Error 200: ok".
        assertEquals("API Error 200: ok", repository.generateOTP("1").exceptionOrNull()?.message)
    }
}
