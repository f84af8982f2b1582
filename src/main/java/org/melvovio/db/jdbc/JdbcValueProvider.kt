/*
 * Typed column readers over a key-addressed row: each reader passes its key and a ResultSet getter
 * to get, which runs that getter at the key's column index. The primitive readers return JDBC's
 * default for SQL NULL, such as 0 or false. The OrNull variants check wasNull right after reading
 * and return null instead.
 */
package org.melvovio.db.jdbc

import java.sql.ResultSet

interface JdbcValueProvider<K> {

    /**
     * Contract: getter is called on the ResultSet, with the column index that key maps to as its
     * argument.
     */
    operator fun <T> get(
        key: K,
        getter: ResultSet.(Int) -> T
    ): T
}

fun <K> JdbcValueProvider<K>.getByte(key: K): Byte =
    get(key, ResultSet::getByte)

fun <K> JdbcValueProvider<K>.getShort(key: K): Short =
    get(key, ResultSet::getShort)

fun <K> JdbcValueProvider<K>.getInt(key: K): Int =
    get(key, ResultSet::getInt)

fun <K> JdbcValueProvider<K>.getLong(key: K): Long =
    get(key, ResultSet::getLong)

fun <K> JdbcValueProvider<K>.getFloat(key: K): Float =
    get(key, ResultSet::getFloat)

fun <K> JdbcValueProvider<K>.getDouble(key: K): Double =
    get(key, ResultSet::getDouble)

fun <K> JdbcValueProvider<K>.getBoolean(key: K): Boolean =
    get(key, ResultSet::getBoolean)

fun <K> JdbcValueProvider<K>.getString(key: K): String =
    get(key) { keyIndex -> getString(keyIndex) }

fun <K> JdbcValueProvider<K>.getBytes(key: K): ByteArray =
    get(key) { keyIndex -> getBytes(keyIndex) }


// Yields null when the column read by getValue was SQL NULL.
inline fun <K, T> JdbcValueProvider<K>.getValueOrNull(
    key: K,
    crossinline getValue: (resultSet: ResultSet, index: Int) -> T,
): T? = get(key) { keyIndex ->
    val value = getValue(this, keyIndex)
    // wasNull reports on the last column read, so it must follow getValue directly; e.g. an INT
    // NULL reads as 0, wasNull is true, and null is returned.
    value.takeIf { wasNull().not() }
}

fun <K> JdbcValueProvider<K>.getByteOrNull(key: K): Byte? =
    getValueOrNull(key = key, getValue = ResultSet::getByte)

fun <K> JdbcValueProvider<K>.getShortOrNull(key: K): Short? =
    getValueOrNull(key = key, getValue = ResultSet::getShort)

fun <K> JdbcValueProvider<K>.getIntOrNull(key: K): Int? =
    getValueOrNull(key = key, getValue = ResultSet::getInt)

fun <K> JdbcValueProvider<K>.getLongOrNull(key: K): Long? =
    getValueOrNull(key = key, getValue = ResultSet::getLong)

fun <K> JdbcValueProvider<K>.getFloatOrNull(key: K): Float? =
    getValueOrNull(key = key, getValue = ResultSet::getFloat)

fun <K> JdbcValueProvider<K>.getDoubleOrNull(key: K): Double? =
    getValueOrNull(key = key, getValue = ResultSet::getDouble)

fun <K> JdbcValueProvider<K>.getBooleanOrNull(key: K): Boolean? =
    getValueOrNull(key = key, getValue = ResultSet::getBoolean)

/**
 * getString and getBytes already give null for SQL NULL; wasNull agrees, so the result is null
 * either way.
 */
fun <K> JdbcValueProvider<K>.getStringOrNull(key: K): String? =
    getValueOrNull(key = key, getValue = ResultSet::getString)

fun <K> JdbcValueProvider<K>.getBytesOrNull(key: K): ByteArray? =
    getValueOrNull(key = key, getValue = ResultSet::getBytes)
