/*
 * Asks the backend for the latest app version and compares it with the installed versionName to
 * build an UpdateInfo. A missing data payload or any exception, including a null versionName,
 * gives an empty result with no update. The version comparison goes part by part on numbers
 * separated by dots.
 */
package com.privovio.warhammer.ui

import android.content.Context
import android.util.Log
import com.privovio.warhammer.data.repository.LoginApiService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AppUpdateManager @Inject constructor(
    private val loginApiService: LoginApiService,
    @ApplicationContext private val context: Context
) {
    /**
     * forceUpdate copies the server's mandatory flag even when hasUpdate is false.
     */
    suspend fun checkForUpdate(): UpdateInfo {
        try {
            val response = loginApiService.checkAppVersion()
            if(response.data != null) {
                // Get the current version from the package manager
                val packageInfo =
                    context.packageManager.getPackageInfo(context.packageName, 0)
                // A null versionName throws here, and the catch below turns that into the
                // no-update result.
                val currentVersion = packageInfo.versionName!!
                val isNewerVersion = isNewerVersion(currentVersion, response.data.version)

                return UpdateInfo(
                    hasUpdate = isNewerVersion,
                    currentVersion = currentVersion,
                    newVersion = response.data.version,
                    downloadUrl = response.data.downloadLink,
                    releaseNotes = response.data.releaseNotes,
                    forceUpdate = response.data.mandatory
                )
            }
        } catch (e: Exception) {
            Log.e("AppUpdateManager", "Error checking for updates", e)
        }

        // The positional empty strings fill currentVersion, newVersion, downloadUrl and
        // releaseNotes.
        return UpdateInfo(hasUpdate = false, "", "", "", "", false)
    }

    /**
     * Compares numerically part by part, so current 1.2.9 against new 1.10 returns true at the
     * second part, because 10 > 2.
     */
    private fun isNewerVersion(currentVersion: String, newVersion: String): Boolean {
        // A part that isn't a number, such as "2-beta", counts as 0.
        val currentParts = currentVersion.split(".").map { it.toIntOrNull() ?: 0 }
        val newParts = newVersion.split(".").map { it.toIntOrNull() ?: 0 }

        val minLength = minOf(currentParts.size, newParts.size)
        for (i in 0 until minLength) {
            when {
                newParts[i] > currentParts[i] -> return true
                newParts[i] < currentParts[i] -> return false
            }
        }

        // Extra parts count only when they are not zero, so 1.2 and 1.2.0 are equal.
        return newParts.drop(minLength).any { it > 0 }
    }

}
