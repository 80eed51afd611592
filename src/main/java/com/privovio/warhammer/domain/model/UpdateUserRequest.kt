package com.privovio.warhammer.domain.model

/**
 * Body of the profile update: the new name, email and user handle; a null one is left as it is.
 */
data class UpdateUserRequest(
    val name: String?,
    val email: String?,
    val userHandle: String?
)
