package org.melvovio.orm

/**
 * read takes the value for a key from a provider P; write hands a value for a key to a receiver W.
 */
data class TypeAdapter<K, T, W, P>(
    val read: P.(K) -> T,
    val write: W.(K, T) -> Unit,
) {

    companion object

}
