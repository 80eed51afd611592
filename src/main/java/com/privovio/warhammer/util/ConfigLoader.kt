package com.privovio.warhammer.util

import java.util.Properties

/**
 * The file is read once, from the classpath root, the first time this object is used.
 */
object ConfigLoader {
    private const val PROPERTIES_FILE = "/config.properties"
    private val properties = Properties().apply {
        load(javaClass.getResourceAsStream(PROPERTIES_FILE))
    }

    fun getProperty(key: String): String {
        return properties.getProperty(key)
    }
}
