/*
 * Gives a player count for display that is random, not measured: a number from 6000 to 8000 held
 * for one local calendar day. The date and count live in a Preferences DataStore. The first call
 * on a new day picks and saves a fresh number, and later calls that day return it.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import java.time.LocalDate

import kotlinx.coroutines.flow.first

object SocialProofStore {
    private val Context.dataStore: DataStore<Preferences>
            by preferencesDataStore(name = "social_proof")

    private val PLAYER_DATE_KEY = stringPreferencesKey("player_date")
    private val PLAYER_COUNT_KEY = intPreferencesKey("player_count")

    // Returns the count stored for today, or picks and stores a new random one
    suspend fun getPlayerCount(context: Context): Int {
        // ISO date in the default time zone, so the count changes at local midnight.
        val today = LocalDate.now().toString()
        val prefs = context.dataStore.data.first()

        val savedDate = prefs[PLAYER_DATE_KEY]
        val savedCount = prefs[PLAYER_COUNT_KEY]

        if (savedDate == today && savedCount != null) {
            return savedCount
        }

        // Both ends are inclusive.
        val newCount = (6000..8000).random()

        context.dataStore.edit {
            it[PLAYER_DATE_KEY] = today
            it[PLAYER_COUNT_KEY] = newCount
        }

        return newCount
    }
}
