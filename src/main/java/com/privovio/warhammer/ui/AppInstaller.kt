/*
 * Downloads an update APK through the system DownloadManager and hands the finished file to the
 * package installer. downloadAndInstallApk enqueues the download and then polls its status on the
 * main looper, reporting progress, completion or failure through a DownloadCallback. The polling
 * Runnable, its Handler and the download id are fields shared between that method, the poller and
 * stopProgressTracking. After onDownloadComplete delivers the local URI, the caller passes it to
 * installApk, which turns file URIs into FileProvider content URIs and starts the install screen.
 */
package com.privovio.warhammer.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File

class AppInstaller(private val context: Context) {
    /**
     * Created on the main looper for each download, so every poll and callback runs on the main
     * thread.
     */
    private var handler: Handler? = null
    /**
     * The self-rescheduling poll; set to null once the download succeeds or fails.
     */
    private var downloadProgressChecker: Runnable? = null
    /**
     * Stays -1 until enqueue returns; read by both the poller and the completion receiver.
     */
    private var downloadId: Long = -1

    // Callback interface for download events
    interface DownloadCallback {
        /**
         * progress is a fraction from 0 to 1, and status is text ready to show.
         */
        fun onProgressUpdate(progress: Float, status: String)
        fun onDownloadComplete(fileUri: Uri)
        fun onError(error: String)
    }

    /**
     * Download APK from the given URL and report progress through the callback
     */
    fun downloadAndInstallApk(url: String, callback: DownloadCallback) {
        // The millisecond timestamp gives each download its own file name in the shared Downloads
        // folder.
        val fileName = "app-update-${System.currentTimeMillis()}.apk"
        callback.onProgressUpdate(0f, "Starting download...")

        // Create download request
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setTitle("Downloading App Update")
            setDescription("Please wait while the update is downloaded")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        }

        // Get download manager service
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // Enqueue download and get ID
        downloadId = downloadManager.enqueue(request)

        // Set up progress tracking
        handler = Handler(Looper.getMainLooper())
        // Each run queries this one download and posts itself again after 500 ms while pending or
        // paused, or after 200 ms while running. Success or failure stops the loop.
        downloadProgressChecker = object : Runnable {
            override fun run() {
                val query = DownloadManager.Query().setFilterById(downloadId)
                val cursor = downloadManager.query(query)

                // An empty cursor, for example after the download was removed, posts nothing more,
                // so polling ends without any callback.
                if (cursor.moveToFirst()) {
                    val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val status = cursor.getInt(statusIndex)

                    when (status) {
                        DownloadManager.STATUS_PENDING -> {
                            // Download is pending
                            callback.onProgressUpdate(getProgress(cursor), "Download pending...")
                            handler?.postDelayed(this, 500)
                        }
                        DownloadManager.STATUS_RUNNING -> {
                            // Download is in progress
                            val progress = getProgress(cursor)
                            // toInt truncates, so a progress of 0.437 shows as "Downloading: 43%".
                            callback.onProgressUpdate(progress, "Downloading: ${(progress * 100).toInt()}%")
                            handler?.postDelayed(this, 200)
                        }
                        DownloadManager.STATUS_PAUSED -> {
                            // Download is paused
                            callback.onProgressUpdate(getProgress(cursor), "Download paused...")
                            handler?.postDelayed(this, 500)
                        }
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            // Download complete
                            val uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                            val uriString = cursor.getString(uriIndex)
                            val fileUri = Uri.parse(uriString)

                            Log.d("AppInstaller", "Download complete. URI: $uriString")

                            // Log file details for file URIs
                            if (fileUri.scheme == "file") {
                                val file = File(fileUri.path ?: "")
                                Log.d("AppInstaller", "File exists: ${file.exists()}, Path: ${file.absolutePath}")
                            }

                            // Progress is forced to 1 before completion is reported. The poller is
                            // stopped after the callback, but this run still reaches cursor.close
                            // below.
                            callback.onProgressUpdate(1f, "Download complete")
                            callback.onDownloadComplete(fileUri)
                            stopProgressTracking()
                        }
                        DownloadManager.STATUS_FAILED -> {
                            // Download failed
                            val reasonIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
                            val reason = cursor.getInt(reasonIndex)
                            // reason is DownloadManager's raw integer reason code, shown without
                            // translation.
                            callback.onError("Download failed: $reason")
                            stopProgressTracking()
                        }
                    }
                }

                // The cursor is closed on every poll, whatever the status.
                cursor.close()
            }

            // Returns downloaded / total, for example 5,000,000 of 20,000,000 bytes gives 0.25. If
            // either column is missing or the total is not yet known (not above 0), it returns 0.
            private fun getProgress(cursor: Cursor): Float {
                val bytesDownloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                val bytesTotalIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)

                if (bytesDownloadedIndex >= 0 && bytesTotalIndex >= 0) {
                    val bytesDownloaded = cursor.getLong(bytesDownloadedIndex)
                    val bytesTotal = cursor.getLong(bytesTotalIndex)

                    if (bytesTotal > 0) {
                        return bytesDownloaded.toFloat() / bytesTotal
                    }
                }

                return 0f
            }
        }

        // Start progress tracking
        handler?.post(downloadProgressChecker!!)

        // Receiver that unregisters itself once this download completes
        val onComplete = object : BroadcastReceiver() {
            // This receiver only unregisters itself. All completion handling happens in the poller
            // above.
            override fun onReceive(ctxt: Context, intent: Intent) {
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                // Broadcasts for other downloads are ignored, so the receiver stays registered
                // until this download's id arrives.
                if (id == downloadId) {
                    ctxt.unregisterReceiver(this)
                }
            }
        }
        // The not-exported flag keeps other apps from sending broadcasts to this receiver.
        context.registerReceiver(onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Removes any pending poll. The null check makes a second call harmless, and the handler is
     * kept.
     */
    private fun stopProgressTracking() {
        if (downloadProgressChecker != null) {
            handler?.removeCallbacks(downloadProgressChecker!!)
        }
        downloadProgressChecker = null
    }

    /**
     * Install the downloaded APK
     */
    fun installApk(uri: Uri) {
        // The outer try turns any failure, including startActivity finding no installer, into a
        // log entry and a toast.
        try {
            Log.d("AppInstaller", "Installing APK from URI: $uri (scheme: ${uri.scheme})")

            // ACTION_VIEW with the package-archive MIME type opens the system installer. NEW_TASK
            // is needed because context need not be an Activity.
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // Always set this flag to grant temporary permission to read
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            try {
                when (uri.scheme) {
                    ContentResolver.SCHEME_CONTENT -> {
                        // Already in a content URI format
                        intent.setDataAndType(uri, "application/vnd.android.package-archive")
                    }
                    ContentResolver.SCHEME_FILE -> {
                        // For file URIs, convert to a content URI using FileProvider when the file exists
                        val file = File(uri.path ?: "")
                        if (file.exists()) {
                            // The authority must match a FileProvider declared for this package.
                            // getUriForFile throws if the file lies outside that provider's paths,
                            // and the inner catch handles it.
                            val contentUri = FileProvider.getUriForFile(
                                context,
                                "${context.packageName}.provider",
                                file
                            )
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
                        } else {
                            // If the file is missing, the raw file URI is passed on unchanged.
                            Log.e("AppInstaller", "File does not exist: ${uri.path}")
                            // Try with the original URI as fallback
                            intent.setDataAndType(uri, "application/vnd.android.package-archive")
                        }
                    }
                    else -> {
                        Log.d("AppInstaller", "Using URI with scheme: ${uri.scheme}")
                        intent.setDataAndType(uri, "application/vnd.android.package-archive")
                    }
                }
            } catch (e: Exception) {
                // Any failure while building the content URI falls back to the URI as given.
                Log.e("AppInstaller", "Error processing URI: $uri", e)
                // Try with the original URI as a fallback
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
            }

            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e("AppInstaller", "Error installing APK", e)
            Toast.makeText(
                context,
                "Error installing update: ${e.message}",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
