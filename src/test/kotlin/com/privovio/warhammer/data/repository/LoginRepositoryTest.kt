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

class LoginRepositoryTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private var reply = ""
    private var received = ""

    private val repository: LoginRepository by lazy {
        server.createContext("/") { exchange ->
            received = exchange.requestMethod + " " + exchange.requestURI + " " + exchange.requestBody.reader().readText()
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
    fun `an OTP request sends the phone and reads whether the user is new`() = runBlocking {
        reply = """{"status":200,"internalCode":null,"message":"sent","data":{"newUser":true}}"""
        val result = repository.generateOTP("9876543210")
        assertEquals("POST /api/users/generateotp {\"phoneNumber\":\"9876543210\"}", received)
        assertEquals(true, result.getOrThrow().isNewUser)
    }

    @Test
    fun `the cool-off wait comes from the first error, else from the message, else 60 seconds`() = runBlocking {
        reply = """{"status":429,"internalCode":"OTP_COOL_OFF","message":"Too soon","data":null,"errors":["Remaining seconds: 45"]}"""
        assertEquals(45L, (repository.generateOTP("1").exceptionOrNull() as CoolOffException).remainingSeconds)
        reply = """{"status":429,"internalCode":"OTP_COOL_OFF","message":"Please wait 30 seconds","data":null}"""
        assertEquals(30L, (repository.generateOTP("1").exceptionOrNull() as CoolOffException).remainingSeconds)
        reply = """{"status":429,"internalCode":"OTP_COOL_OFF","message":"Too soon","data":null}"""
        assertEquals(60L, (repository.generateOTP("1").exceptionOrNull() as CoolOffException).remainingSeconds)
    }

    @Test
    fun `a failed send and any other error are told apart`() = runBlocking {
        reply = """{"status":500,"internalCode":"OTP_SEND_FAILED","message":"SMS down","data":null}"""
        assertTrue(repository.generateOTP("1").exceptionOrNull() is OtpSendException)
        reply = """{"status":200,"internalCode":null,"message":"ok","data":null}"""
        assertEquals("API Error 200: ok", repository.generateOTP("1").exceptionOrNull()?.message)
    }
}
