/*
 * Turns Firebase push events into app effects: a new token is saved and, when a session exists,
 * sent to the server on a background coroutine, while an incoming message becomes a
 * high-importance notification built on the calling thread. The Hilt base class fills the injected
 * fields in onCreate, before either callback runs.
 */
package com.privovio.warhammer.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.privovio.warhammer.MainActivity
import com.privovio.warhammer.R
import com.privovio.warhammer.data.local.PreferencesManager
import com.privovio.warhammer.data.repository.LoginRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Push messages: a new token is stored and, for a logged-in user, sent to the server; a message is
 * shown as a notification whose tap opens MainActivity with the message's data as extras
 * (action_screen and action_param_*, which MainActivity turns into a route).
 */
@AndroidEntryPoint
class Hit11FirebaseMessagingService : Hilt_Hit11FirebaseMessagingService() {
    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var loginRepository: LoginRepository

    /**
     * SupervisorJob keeps one failed token sync from cancelling the scope, so later onNewToken
     * launches still run; the work goes to the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onNewToken(token: String) {
        scope.launch {
            // Saved before the session check, so the token is kept locally even when no one is
            // logged in.
            preferencesManager.setFcmToken(token)
            val authToken = preferencesManager.authTokenFlow.first()
            val phone = preferencesManager.userPhoneFlow.first()
            // Both the auth token and the phone must be non-empty; a failed update is only logged,
            // with no retry here.
            if (!authToken.isNullOrEmpty() && !phone.isNullOrEmpty()) {
                loginRepository.updateFcmToken(phone, token)
                    .onFailure { Log.e(TAG, "Failed to sync FCM token: ${it.message}") }
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val title = message.notification?.title ?: message.data["title"] ?: getString(R.string.app_name)
        val body = message.notification?.body ?: message.data["message"] ?: message.data["body"] ?: ""
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            message.data.forEach { (key, value) -> putExtra(key, value) }
        }
        // The request code is the data map's hash, so messages with equal data share one
        // PendingIntent whose extras FLAG_UPDATE_CURRENT replaces, while differing data gets its
        // own; a mutability flag is required from API 31, and this one is immutable.
        val pendingIntent = PendingIntent.getActivity(
            this, message.data.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; creating one again with the same id keeps the existing
        // channel, so doing it on every message changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Updates", NotificationManager.IMPORTANCE_HIGH))
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // A millisecond-based id gives each message its own notification instead of replacing the
        // last; two in the same millisecond share an id and the second replaces the first.
        manager.notify(System.currentTimeMillis().toInt(), notification)
    }

    companion object {
        private const val TAG = "Hit11Messaging"
        private const val CHANNEL_ID = "hit11_updates"
    }
}
