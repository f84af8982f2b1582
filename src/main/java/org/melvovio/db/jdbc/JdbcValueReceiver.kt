/*
 * Extension functions turn a parameter sink, a function that accepts a PreparedStatement.(Int) ->
 * Unit action, into typed setters. Each setter hands the sink one lambda that calls the matching
 * JDBC setter at whatever index the sink supplies. The sink, not the caller, decides which
 * statement and position get the value. The OrNull variants go through setValueOrNull, which
 * writes the value when present and SQL NULL otherwise.
 */
package org.melvovio.db.jdbc

import java.sql.PreparedStatement
import java.sql.Types

/**
 * Each setter invokes the receiver once with a single write action, so calling two setters on one
 * receiver invokes it twice.
 */
fun ((PreparedStatement.(Int) -> Unit) -> Unit).setByte(value: Byte) =
    invoke { index -> setByte(index, value) }

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setShort(value: Short) =
    invoke { index -> setShort(index, value) }

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setInt(value: Int) =
    invoke { index -> setInt(index, value) }

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setLong(value: Long) =
    invoke { index -> setLong(index, value) }

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setFloat(value: Float) =
    invoke { index -> setFloat(index, value) }

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setDouble(value: Double) =
    invoke { index -> setDouble(index, value) }

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setBoolean(value: Boolean) =
    invoke { index -> setBoolean(index, value) }

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setString(value: String) =
    invoke { index -> setString(index, value) }

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setBytes(value: ByteArray) =
    invoke { index -> setBytes(index, value) }

/**
 * Null is bound with Types.NULL, not a column-specific type. For example, setIntOrNull(null) ends
 * here, so an absent Int is sent as Types.NULL rather than Types.INTEGER.
 */
fun ((PreparedStatement.(Int) -> Unit) -> Unit).setNull() =
    invoke { index -> setNull(index, Types.NULL) }

/**
 * Only one branch runs. With this file's callers, the receiver is therefore invoked once whether
 * the value is null or not.
 */
inline fun <T> ((PreparedStatement.(Int) -> Unit) -> Unit).setValueOrNull(
    value: T?,
    setValue: (T) -> Unit
) = if (value != null) {
    setValue(value)
} else {
    setNull()
}

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setByteOrNull(
    value: Byte?,
) = setValueOrNull(
    value = value,
    setValue = { setByte(it) },
)

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setShortOrNull(
    value: Short?,
) = setValueOrNull(
    value = value,
    setValue = { setShort(it) },
)

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setIntOrNull(
    value: Int?,
) = setValueOrNull(
    value = value,
    setValue = { setInt(it) },
)

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setLongOrNull(
    value: Long?,
) = setValueOrNull(
    value = value,
    setValue = { setLong(it) },
)

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setFloatOrNull(
    value: Float?,
) = setValueOrNull(
    value = value,
    setValue = { setFloat(it) },
)

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setDoubleOrNull(
    value: Double?,
) = setValueOrNull(
    value = value,
    setValue = { setDouble(it) },
)

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setBooleanOrNull(
    value: Boolean?,
) = setValueOrNull(
    value = value,
    setValue = { setBoolean(it) },
)

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setStringOrNull(
    value: String?,
) = setValueOrNull(
    value = value,
    setValue = { setString(it) },
)

fun ((PreparedStatement.(Int) -> Unit) -> Unit).setBytesOrNull(
    value: ByteArray?,
) = setValueOrNull(
    value = value,
    setValue = { setBytes(it) },
)
