/*
 * Result of an update check, passed from AppUpdateManager to its callers.
 */
package com.privovio.warhammer.ui

data class UpdateInfo(
    val hasUpdate: Boolean,
    val currentVersion: String,
    val newVersion: String,
    val downloadUrl: String,
    val releaseNotes: String,
    val forceUpdate: Boolean
)
