package org.melvovio.base.data.associator

/**
 * Stores one value per key; get gives null for a key that has none stored.
 */
interface Associator<K, V : Any> {

    operator fun get(key: K): V?

    operator fun set(key: K, value: V)

    companion object

}
