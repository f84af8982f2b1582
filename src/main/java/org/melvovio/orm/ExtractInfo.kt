package org.melvovio.orm

/**
 * keys name what to select; extract builds one T from a provider P over the selected values.
 */
data class ExtractInfo<K, T, P>(
    val keys: Iterable<K>,
    val extract: P.() -> T,
)
