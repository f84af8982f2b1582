package org.melvovio.base.data.associator

/**
 * The returned function answers the stored value of a key; for a key not stored yet it runs create
 * once, stores the result and answers it.
 */
fun <K, V : Any> Associator<K, V>.toAutoAssociator(create: (K) -> V): (K) -> V =
    { key -> get(key) ?: create(key).also { value -> set(key, value) } }
