/*
 * Both methods lock on the cache instance, so the map never sees two threads at once.
 */
package com.privovio.warhammer.util

/**
 * A small in-memory cache: an entry is forgotten ttlMs after it was put, and beyond maxSize
 * entries the least recently used one goes.
 */
class MemoryCache<K, V>(private val maxSize: Int, private val ttlMs: Long) {

    private class Entry<V>(val value: V, val expiresAt: Long)

    /**
     * With access order, each get or put moves the entry to the end, so a put past maxSize drops
     * the least recently used entry.
     */
    private val entries = object : LinkedHashMap<K, Entry<V>>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, Entry<V>>) = size > maxSize
    }

    @Synchronized
    fun get(key: K): V? {
        val entry = entries[key] ?: return null
        // Expiry is checked only here; unread expired entries still count toward maxSize.
        if (System.currentTimeMillis() >= entry.expiresAt) {
            entries.remove(key)
            return null
        }
        return entry.value
    }

    @Synchronized
    fun put(key: K, value: V) {
        entries[key] = Entry(value, System.currentTimeMillis() + ttlMs)
    }
}
