package com.privovio.warhammer.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's settings file, which PreferencesManager reads and writes.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
