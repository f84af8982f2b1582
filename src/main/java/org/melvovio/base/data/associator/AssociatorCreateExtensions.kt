/*
 * Backs an Associator with a private HashMap, so set replaces any earlier value for an equal key.
 */
package org.melvovio.base.data.associator

/**
 * Keys need consistent equals and hashCode.
 */
fun <K, V : Any> Associator.Companion.byHashMap(): Associator<K, V> =
    object : Associator<K, V> {

        private val values = HashMap<K, V>()

        override fun get(key: K) = values[key]

        override fun set(key: K, value: V) {
            values[key] = value
        }

    }
