/*
 * Keeps one OkHttp WebSocket to the server and exposes its connection flag, last error and
 * received notifications as a StateFlow, while parsed live scores and price updates go out through
 * two SharedFlows. Connecting starts from init and first reads the auth token on the app-wide
 * scope. Incoming text frames are routed by their "type" field to parser methods that run on
 * Dispatchers.IO and hand results back on Main. Subscribe and unsubscribe build a JSON control
 * message from the topic or user id and send it with retries, reconnecting and waiting for
 * isConnected first when the socket is down. The listener sets isConnected on open and close and
 * schedules a reconnect five seconds after a failure.
 */
package com.privovio.warhammer.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.privovio.warhammer.data.local.PreferencesManager
import com.privovio.warhammer.domain.backend.Hit11Scorecard
import com.privovio.warhammer.domain.backend.PriceUpdate
import com.privovio.warhammer.domain.model.Notification
import com.privovio.warhammer.domain.model.NotificationAction
import com.privovio.warhammer.viewmodel.state.WebSocketState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import com.privovio.warhammer.util.ConfigLoader

/**
 * Although it extends ViewModel, its coroutines are launched on appCoroutineScope rather than
 * viewModelScope.
 */
@Singleton
class WebSocketManager @Inject constructor(
    private val appCoroutineScope: AppCoroutineScope,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    companion object {
        private const val TAG = "WebSocketViewModel"
    }

    /**
     * Points at the most recently created socket and is replaced on every connectWebSocket call;
     * onClosed compares against it by identity.
     */
    private var webSocket: WebSocket? = null
    private val _state = MutableStateFlow(WebSocketState())
    val state = _state.asStateFlow()

    /**
     * With replay = 0 and no buffer, collectors only receive values emitted while they are
     * collecting, and a value emitted with no collector is dropped.
     */
    private val _matchUpdates = MutableSharedFlow<Hit11Scorecard>(replay = 0)
    val matchUpdates: SharedFlow<Hit11Scorecard> = _matchUpdates.asSharedFlow()

    private val _priceUpdates = MutableSharedFlow<PriceUpdate>(replay = 0)
    val priceUpdates: SharedFlow<PriceUpdate> = _priceUpdates.asSharedFlow()

    /**
     * connectWebSocket appends "/ws" to this value to form the socket URL.
     */
    val serverHost = ConfigLoader.getProperty("WS_BASE_URL")

    /**
     * The connection attempt starts as soon as the instance is created, before anything has
     * subscribed.
     */
    init {
        connectWebSocket()
    }

    /**
     * Returns at once; the launched coroutine suspends until the token flow yields its first
     * value, so webSocket is assigned some time later. A new OkHttpClient with 30-second read and
     * connect timeouts is built on every call.
     */
    fun connectWebSocket() {
        appCoroutineScope.launch {
            val token = preferencesManager.authTokenFlow.first()
            val client = OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()
            val request = Request.Builder()
                .url("$serverHost/ws")
                .apply {
                    // A null or empty token yields a request with no Authorization header, so the
                    // connection is attempted without credentials.
                    if (!token.isNullOrEmpty()) {
                        addHeader("Authorization", "Bearer $token")
                    }
                }
                .build()
            // The socket this one replaces is closed, so only one socket delivers messages.
            webSocket?.close(1000, "Reconnecting")
            webSocket = client.newWebSocket(request, WebSocketListener())
        }
    }

    /**
     * The outcome is reported only through state.error: it is cleared on success and set to a
     * message on failure or exception.
     */
    fun subscribeToTopic(topic: String, userId: Int?) {
        appCoroutineScope.launch {
            try {
                // The send, and any wait for a reconnection, run on Dispatchers.IO.
                val success = withContext(Dispatchers.IO) { subscribeWithRetry(topic, userId) }
                if (success) {
                    _state.update { it.copy(error = null) }
                } else {
                    _state.update { it.copy(error = "Failed to subscribe to topic: $topic") }
                }
            } catch (e: Exception) {
                _state.update { it.copy(error = "Error subscribing to topic: ${e.message}") }
            }
        }
    }

    fun unsubscribeFromTopic(topic: String, userId: Int?) {
        appCoroutineScope.launch {
            try {
                val success = withContext(Dispatchers.IO) { unsubscribeWithRetry(topic, userId) }
                if (success) {
                    _state.update { it.copy(error = null) }
                } else {
                    _state.update { it.copy(error = "Failed to unsubscribe from topic: $topic") }
                }
            } catch (e: Exception) {
                _state.update { it.copy(error = "Error unsubscribing from topic: ${e.message}") }
            }
        }
    }

    /**
     * A topic starting with "match" becomes a MATCH subscription whose matchId is the rest of the
     * string, so "match42" gives matchId "42". Otherwise a non-null userId selects the fixed
     * "notifications" topic. With neither, every attempt returns false without sending anything.
     */
    private suspend fun subscribeWithRetry(topic: String, userId: Int?): Boolean {
        return withRetry {
            val message = when {
                topic.startsWith("match") -> {
                    JSONObject().apply {
                        put("action", "SUBSCRIBE")
                        put("type", "MATCH")
                        put("topic", topic)
                        put("metadata", JSONObject().apply {
                            put("matchId", topic.removePrefix("match"))
                        })
                    }
                }
                userId != null -> {
                    JSONObject().apply {
                        put("action", "SUBSCRIBE")
                        put("type", "NOTIFICATION")
                        put("topic", "notifications")
                        put("metadata", JSONObject().apply {
                            put("userId", userId)
                        })
                    }
                }
                else -> null
            }
            if (message == null) {
                false
            } else {
                val messageString = message.toString()
                // send returns false if OkHttp cannot enqueue the message, and a null socket also
                // counts as failure, which makes withRetry try again.
                if (_state.value.isConnected) {
                    webSocket?.send(messageString) ?: false
                } else {
                    reconnectWebSocket()
                    // Suspends until the listener's onOpen sets isConnected. The wait has no time
                    // limit of its own, and the retry delays do not apply to it.
                    _state.first { it.isConnected }
                    webSocket?.send(messageString) ?: false
                }
            }
        }
    }

    /**
     * Mirrors subscribeWithRetry with the action UNSUBSCRIBE and the same topic rules and send
     * path.
     */
    private suspend fun unsubscribeWithRetry(topic: String, userId: Int?): Boolean {
        return withRetry {
            val message = when {
                topic.startsWith("match") -> {
                    JSONObject().apply {
                        put("action", "UNSUBSCRIBE")
                        put("type", "MATCH")
                        put("topic", topic)
                        put("metadata", JSONObject().apply {
                            put("matchId", topic.removePrefix("match"))
                        })
                    }
                }
                userId != null -> {
                    JSONObject().apply {
                        put("action", "UNSUBSCRIBE")
                        put("type", "NOTIFICATION")
                        put("topic", "notifications")
                        put("metadata", JSONObject().apply {
                            put("userId", userId)
                        })
                    }
                }
                else -> null
            }
            if (message == null) {
                false
            } else {
                val messageString = message.toString()
                if (_state.value.isConnected) {
                    webSocket?.send(messageString) ?: false
                } else {
                    reconnectWebSocket()
                    _state.first { it.isConnected }
                    webSocket?.send(messageString) ?: false
                }
            }
        }
    }

    /**
     * Runs [block] up to [maxAttempts] times until it succeeds, waiting between
     * attempts with an exponential backoff that starts at [initialDelay] milliseconds
     * and is capped at [maxDelay].
     */
    private suspend fun withRetry(
        maxAttempts: Int = 3,
        initialDelay: Long = 100,
        maxDelay: Long = 1000,
        factor: Double = 2.0,
        block: suspend () -> Boolean
    ): Boolean {
        // With the defaults, attempt 0 runs immediately, attempt 1 runs after 100 ms and attempt 2
        // after 200 ms. The value then becomes 400, which is under the 1000 cap but never used.
        var currentDelay = initialDelay
        repeat(maxAttempts) { attempt ->
            if (attempt > 0) {
                delay(currentDelay)
                currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
            }
            // repeat takes an inline lambda, so this return leaves withRetry itself on the first
            // success.
            if (block()) return true
        }
        return false
    }

    /**
     * Deserializes the "data" object into Hit11Scorecard with Gson. A missing "data" field or a
     * Gson failure is logged and stored in state.error.
     */
    private fun processLiveScore(json: JSONObject) {
        appCoroutineScope.launch(Dispatchers.IO) {
            try {
                val data = json.getJSONObject("data")
                val scorecard = Gson().fromJson(data.toString(), Hit11Scorecard::class.java)
                withContext(Dispatchers.Main) {
                    // Emission runs on Main, so collectors are resumed from the main dispatcher.
                    _matchUpdates.emit(scorecard)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to process live score: ${e.message}")
                withContext(Dispatchers.Main) {
                    _state.update { it.copy(error = e.message) }
                }
            }
        }
    }

    /**
     * Unlike live scores, a failed price update is only logged and leaves state.error unchanged.
     */
    private fun processPriceUpdate(json: JSONObject) {
        appCoroutineScope.launch(Dispatchers.IO) {
            try {
                val data = json.getJSONObject("data")
                val priceUpdate = Gson().fromJson(data.toString(), PriceUpdate::class.java)
                withContext(Dispatchers.Main) {
                    _priceUpdates.emit(priceUpdate)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to process price update", e)
            }
        }
    }

    private fun processNotification(json: JSONObject) {
        Log.d(TAG, "Received notification: $json")
        appCoroutineScope.launch(Dispatchers.IO) {
            try {
                val data = json.getJSONObject("data")

                // optString turns a missing action_screen into an empty string. The fields read
                // below use getX, which throws JSONException if the key is absent.
                val actionScreen = data.optString("action_screen", "")
                // Every key with the prefix "action_param_" becomes a parameter with the prefix
                // stripped, so "action_param_matchId": "7" yields "matchId" to "7".
                val actionParams = data.keys()
                    .asSequence()
                    .filter { it.startsWith("action_param_") }
                    .associate { key -> key.removePrefix("action_param_") to data.getString(key) }

                val id = data.getString("id")
                val userId = data.getInt("userId")
                val type = data.getString("type")
                val title = data.getString("title")
                val message = data.getString("message")
                val timestamp = data.getLong("timestamp")
                val isRead = data.getBoolean("isRead")
                val icon = data.getString("icon")
                val category = data.getString("category")

                val action = NotificationAction(actionScreen, actionParams)
                val notification = Notification(
                    id, userId,
                    title = title,
                    message = message,
                    timestamp = timestamp,
                    icon = icon,
                    category = category,
                    action = action,
                    isRead = isRead
                )
                Log.d(TAG, "Notification $notification")

                withContext(Dispatchers.Main) {
                    // Notifications are appended without any id check, so the same id arriving
                    // twice produces two entries. The unread count grows only for notifications
                    // that arrive unread.
                    _state.update {
                        it.copy(
                            notifications = it.notifications + notification,
                            notificationCount = it.notificationCount + if (isRead) 0 else 1
                        )
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "Failed to process notification", e)
                _state.update { it.copy(error = e.message) }
            }
        }
    }

    /** Opening a notification from the drawer reads it. */
    fun viewGifNotification(notification: Notification) = markNotificationAsRead(notification.id)

    /**
     * Recomputes the count from the list instead of decrementing it, so an unknown id or an
     * already-read one leaves the count equal to the number of unread entries.
     */
    fun markNotificationAsRead(notificationId: String) {
        _state.update { currentState ->
            val updatedNotifications = currentState.notifications.map { notification ->
                if (notification.id == notificationId && !notification.isRead) {
                    notification.copy(isRead = true)
                } else {
                    notification
                }
            }
            currentState.copy(
                notifications = updatedNotifications,
                notificationCount = updatedNotifications.count { !it.isRead }
            )
        }
    }

    /**
     * connectWebSocket launches its own coroutine, so this returns before the new socket has been
     * assigned.
     */
    private suspend fun reconnectWebSocket() {
        webSocket?.close(1000, "Reconnecting")
        connectWebSocket()
    }

    /**
     * Uses the normal closure code 1000. Only onFailure schedules a reconnect, so no new
     * connection follows from this call. isConnected turns false when onClosed arrives for this
     * socket.
     */
    fun closeWebSocket() {
        webSocket?.close(1000, "Manager cleared")
    }

    /**
     * It is an inner class so its callbacks can reach _state and the manager's webSocket field.
     * OkHttp invokes these callbacks on its own threads.
     */
    private inner class WebSocketListener : okhttp3.WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            Log.d(TAG, "WebSocket connection opened")
            _state.update { it.copy(isConnected = true) }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Log.d(TAG, "Received message: $text")
            // Parsing is moved off the OkHttp callback thread. Messages whose type matches none of
            // the three cases are ignored without logging.
            appCoroutineScope.launch(Dispatchers.IO) {
                try {
                    val json = JSONObject(text)
                    val type = json.getString("type")
                    when (type) {
                        "LIVE_SCORE" -> processLiveScore(json)
                        "PRICE_UPDATE" -> processPriceUpdate(json)
                        "NOTIFICATION" -> processNotification(json)
                    }
                } catch (e: JSONException) {
                    // Only JSONException is handled here, from unparsable text or a missing "type"
                    // field. Each process method catches its own failures inside the coroutine it
                    // launches.
                    withContext(Dispatchers.Main) {
                        _state.update { it.copy(error = e.message) }
                    }
                }
            }
        }

        /**
         * Each failure schedules exactly one reconnect after 5 seconds. If that attempt also
         * fails, it schedules the next, so retries repeat every 5 seconds with no limit.
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Log.e(TAG, "WebSocket connection failed", t)
            _state.update { it.copy(isConnected = false, error = t.message) }
            appCoroutineScope.launch {
                delay(5000)
                connectWebSocket()
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Log.d(TAG, "WebSocket connection closed")
            // A replaced socket closing leaves the current one's state alone.
            if (webSocket === this@WebSocketManager.webSocket) _state.update { it.copy(isConnected = false) }
        }
    }
}
