/*
 * Request body holding the list of match ids to send.
 */
package com.privovio.warhammer.data.repository

data class GetPulseRequest(
    val matchIdList: List<Int>
)
