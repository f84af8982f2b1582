/*
 * Builds TypeAdapter values that map a key of type K to a JDBC value and back. Reading runs the
 * given lambda on a JdbcValueProvider with the key. Writing runs the given lambda on a function
 * that accepts a binder of statement and parameter index, so whoever calls that function chooses
 * the statement and index. The extensions below each pair one getter with the matching setter.
 */
package org.melvovio.db.jdbc

import java.sql.PreparedStatement
import org.melvovio.orm.TypeAdapter

/**
 * Fixes only the last two type parameters of TypeAdapter and forwards both lambdas unchanged; K
 * and T come from the lambdas' declared types.
 */
fun <K, T> JdbcTypeAdapter(
    read: JdbcValueProvider<K>.(K) -> T,
    write: (((PreparedStatement, Int) -> Unit) -> Unit).(K, T) -> Unit,
): TypeAdapter<K, T, ((PreparedStatement, Int) -> Unit) -> Unit, JdbcValueProvider<K>> = TypeAdapter(
    read = read,
    write = write,
)

/**
 * Lets callers reach the factories as TypeAdapter.jdbc, returning JdbcTypeAdapters itself on every
 * access.
 */
val TypeAdapter.Companion.jdbc: JdbcTypeAdapters
    get() = JdbcTypeAdapters

/**
 * K appears in no argument, so it must be given explicitly or by an expected type, as in
 * TypeAdapter.jdbc.byte<String>().
 */
fun <K> JdbcTypeAdapters.byte() =
    JdbcTypeAdapter(
        read = { key: K -> getByte(key) },
        write = { key, value -> setByte(value) },
    )

fun <K> JdbcTypeAdapters.short() =
    JdbcTypeAdapter(
        read = { key: K -> getShort(key) },
        write = { key, value -> setShort(value) },
    )

fun <K> JdbcTypeAdapters.int() =
    JdbcTypeAdapter(
        read = { key: K -> getInt(key) },
        write = { key, value -> setInt(value) },
    )

fun <K> JdbcTypeAdapters.long() =
    JdbcTypeAdapter(
        read = { key: K -> getLong(key) },
        write = { key, value -> setLong(value) },
    )

fun <K> JdbcTypeAdapters.float() =
    JdbcTypeAdapter(
        read = { key: K -> getFloat(key) },
        write = { key, value -> setFloat(value) },
    )

fun <K> JdbcTypeAdapters.double() =
    JdbcTypeAdapter(
        read = { key: K -> getDouble(key) },
        write = { key, value -> setDouble(value) },
    )

fun <K> JdbcTypeAdapters.boolean() =
    JdbcTypeAdapter(
        read = { key: K -> getBoolean(key) },
        write = { key, value -> setBoolean(value) },
    )

fun <K> JdbcTypeAdapters.string() =
    JdbcTypeAdapter(
        read = { key: K -> getString(key) },
        write = { key, value -> setString(value) },
    )

fun <K> JdbcTypeAdapters.bytes() =
    JdbcTypeAdapter(
        read = { key: K -> getBytes(key) },
        write = { key, value -> setBytes(value) },
    )

/**
 * Same shape as the group above, but each adapter pairs the OrNull getter with the OrNull setter
 * of the same name stem.
 */
fun <K> JdbcTypeAdapters.byteOrNull() =
    JdbcTypeAdapter(
        read = { key: K -> getByteOrNull(key) },
        write = { key, value -> setByteOrNull(value) },
    )

fun <K> JdbcTypeAdapters.shortOrNull() =
    JdbcTypeAdapter(
        read = { key: K -> getShortOrNull(key) },
        write = { key, value -> setShortOrNull(value) },
    )

fun <K> JdbcTypeAdapters.intOrNull() =
    JdbcTypeAdapter(
        read = { key: K -> getIntOrNull(key) },
        write = { key, value -> setIntOrNull(value) },
    )

fun <K> JdbcTypeAdapters.longOrNull() =
    JdbcTypeAdapter(
        read = { key: K -> getLongOrNull(key) },
        write = { key, value -> setLongOrNull(value) },
    )

fun <K> JdbcTypeAdapters.floatOrNull() =
    JdbcTypeAdapter(
        read = { key: K -> getFloatOrNull(key) },
        write = { key, value -> setFloatOrNull(value) },
    )

fun <K> JdbcTypeAdapters.doubleOrNull() =
    JdbcTypeAdapter(
        read = { key: K -> getDoubleOrNull(key) },
        write = { key, value -> setDoubleOrNull(value) },
    )

fun <K> JdbcTypeAdapters.booleanOrNull() =
    JdbcTypeAdapter(
        read = { key: K -> getBooleanOrNull(key) },
        write = { key, value -> setBooleanOrNull(value) },
    )

fun <K> JdbcTypeAdapters.stringOrNull() =
    JdbcTypeAdapter(
        read = { key: K -> getStringOrNull(key) },
        write = { key, value -> setStringOrNull(value) },
    )

fun <K> JdbcTypeAdapters.bytesOrNull() =
    JdbcTypeAdapter(
        read = { key: K -> getBytesOrNull(key) },
        write = { key, value -> setBytesOrNull(value) },
    )
