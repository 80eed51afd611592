/*
 * Describes an app version check result; mandatory stays false unless given.
 */
package com.privovio.warhammer.data.repository

import kotlinx.serialization.Serializable

@Serializable
data class ApiVersionResponse(
    val version: String,
    val releaseNotes: String,
    val downloadLink: String,
    val mandatory: Boolean = false
)
