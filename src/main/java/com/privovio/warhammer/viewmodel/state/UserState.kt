/*
 * Holds the loaded user, or null, with a loading flag and error text.
 */
package com.privovio.warhammer.viewmodel.state

import com.privovio.warhammer.domain.model.Hit11User

data class UserState(
    val user: Hit11User? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
