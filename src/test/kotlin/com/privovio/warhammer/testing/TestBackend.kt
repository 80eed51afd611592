package com.privovio.warhammer.testing

import com.auth0.android.jwt.JWT
import com.privovio.warhammer.data.local.PreferencesManager
import com.privovio.warhammer.data.remote.api.AuthInterceptor
import com.privovio.warhammer.data.repository.LoginRepository
import com.privovio.warhammer.di.ApiModule
import com.privovio.warhammer.di.NetworkModule
import com.privovio.warhammer.domain.model.hitscore.EnterContestRequest
import com.privovio.warhammer.domain.model.hitscore.PredictionRequest
import com.privovio.warhammer.domain.model.request.OrderRequest
import com.privovio.warhammer.stub.BackendServer
import com.privovio.warhammer.stub.Seed
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/**
 * The backend stand-in on a free loopback port, with the app's network stack pointed at it as
 * NetworkModule builds it: AuthInterceptor signs requests with the token in the app's preferences.
 */
class TestBackend(private val seed: Seed = Seed.default()) : ExternalResource() {
    lateinit var server: BackendServer
    lateinit var prefs: PreferencesManager
    lateinit var retrofit: Retrofit

    override fun before() {
        server = BackendServer(seed).start()
        System.setProperty("BASE_URL", server.url)
        System.setProperty("WS_BASE_URL", server.webSocketUrl.removeSuffix("/ws"))
        prefs = PreferencesManager(RuntimeEnvironment.getApplication())
        // A fresh install: the settings outlive a test in this process, the OTP cool-off even a clear.
        runBlocking { prefs.clearPreferences(); prefs.setCoolOffExpiryTime(0) }
        retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(AuthInterceptor(prefs)))
    }

    override fun after() {
        System.clearProperty("BASE_URL")
        System.clearProperty("WS_BASE_URL")
        server.close()
    }

    /** The OTP the server's SMS gateway last sent to a phone. */
    fun lastOtp(phone: String) = server.backend.sms.getValue(phone).last().take(6)

    /** Logs a phone in with the OTP it was sent and stores the token, as LoginViewModel does; returns the user id. */
    fun login(phone: String): Int = signIn(phone).let { jwt ->
        runBlocking { prefs.setAuthToken(jwt) }
        JWT(jwt).getClaim("id").asInt()!!
    }

    private fun signIn(phone: String): String = runBlocking {
        val login = LoginRepository(ApiModule.provideLoginApiService(retrofit))
        login.generateOTP(phone).getOrThrow()
        login.verifyOTP(phone, lastOtp(phone), "").getOrThrow().user.jwt!!
    }

    /**
     * The app's services signed in as the stored user, or as another phone logged in on the side
     * without touching what the app stores; with that user's id.
     */
    fun api(phone: String? = null): Pair<Retrofit, Int> {
        val jwt = phone?.let(::signIn) ?: runBlocking { prefs.authTokenFlow.first() }!!
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $jwt").build())
        }.build()
        return NetworkModule.provideRetrofit(client) to JWT(jwt).getClaim("id").asInt()!!
    }

    /** Books a buy order as the trade sheet sends it, for the stored user or another phone; returns the user's id. */
    fun book(pulseId: Int, matchId: Int, answer: String, price: Double, quantity: Long, phone: String? = null): Int {
        val (retrofit, userId) = api(phone)
        runBlocking {
            ApiModule.provideOrderApiService(retrofit).submitOrder(OrderRequest(userId, pulseId, matchId, answer, price, "", quantity), "")
        }
        return userId
    }

    /** Enters a contest with answers by question id, for the stored user or another phone; returns the entry's id. */
    fun enter(contestId: Int, answers: Map<Int, String>, phone: String? = null): Int {
        val (retrofit, userId) = api(phone)
        val predictions = answers.map { (question, answer) -> PredictionRequest(question, answer) }
        return runBlocking {
            ApiModule.provideContestApiService(retrofit).enterContest(contestId, EnterContestRequest(userId, predictions)).body()!!.data!!.id
        }
    }

    /** What a user's wallet holds now, as the server keeps it. */
    fun wallet(userId: Int) = server.backend.user(userId)

    /** Calls the server's control, which causes what the app cannot. */
    fun control(path: String, json: String = "{}"): String {
        val request = Request.Builder().url(server.url + "control/" + path)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { response ->
            check(response.isSuccessful) { "control/$path: ${response.code} ${response.body?.string()}" }
            return response.body!!.string()
        }
    }
}
