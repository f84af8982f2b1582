/*
 * Builds an ExtractInfo whose extract lambda reads columns through JdbcValueProvider keys.
 */
package org.melvovio.db.jdbc

import org.melvovio.orm.ExtractInfo

fun <K, T> JdbcExtractInfo(
    keys: Iterable<K>,
    extract: JdbcValueProvider<K>.() -> T
): ExtractInfo<K, T, JdbcValueProvider<K>> = ExtractInfo(
    keys,
    extract
)
