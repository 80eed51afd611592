package com.privovio.warhammer.util

import java.util.Properties

/**
 * The file is read once, from the classpath root, the first time this object is used. A system
 * property of a key's name takes the place of the file's value.
 */
object ConfigLoader {
    private const val PROPERTIES_FILE = "/config.properties"
    private val properties = Properties().apply {
        ConfigLoader::class.java.getResourceAsStream(PROPERTIES_FILE).use { load(it) }
    }

    fun getProperty(key: String): String {
        return System.getProperty(key) ?: properties.getProperty(key)
    }
}
