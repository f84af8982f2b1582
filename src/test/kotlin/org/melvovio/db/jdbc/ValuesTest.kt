/*
 * Round-trips every supported primitive, string and byte-array type, including SQL NULL, through
 * PreparedStatement setters and ResultSet getters. createTyped fills a temporary table with three
 * rows, and both tests read them back through JdbcValueProvider getters keyed by column name.
 */
package org.melvovio.db.jdbc

import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.SQLException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

import org.melvovio.db.base.sql.enumerate

class ValuesTest {

    /**
     * The expected row follows the column order of the typed table. The bytes are compared as a
     * List because ByteArray equality compares identity.
     */
    private val values = listOf(1.toByte(), 2.toShort(), 3, 4L, 5.5f, 6.5, true, "t", listOf<Byte>(9))

    /**
     * Each setter becomes one inject, so the VALUES list gets one placeholder per argument, in
     * argument order.
     */
    private fun Connection.insert(vararg setters: (((PreparedStatement, Int) -> Unit) -> Unit).() -> Unit) =
        sql(JdbcParametrizedSql { "INSERT INTO typed VALUES (${setters.asIterable().enumerate { inject(this) }})" }) {
            executeUpdate()
        }

    /**
     * Rows bound by the plain setters, by the OrNull setters with values, and by the OrNull setters with null.
     */
    private fun Connection.createTyped() {
        execute("CREATE TEMPORARY TABLE typed (b INT2, s INT2, i INT, l INT8, f REAL, d FLOAT8, z BOOL, t TEXT, y BYTEA)")
        insert(
            { setByte(1) }, { setShort(2) }, { setInt(3) }, { setLong(4) }, { setFloat(5.5f) },
            { setDouble(6.5) }, { setBoolean(true) }, { setString("t") }, { setBytes(byteArrayOf(9)) },
        )
        insert(
            { setByteOrNull(1) }, { setShortOrNull(2) }, { setIntOrNull(3) }, { setLongOrNull(4) },
            { setFloatOrNull(5.5f) }, { setDoubleOrNull(6.5) }, { setBooleanOrNull(true) },
            { setStringOrNull("t") }, { setBytesOrNull(byteArrayOf(9)) },
        )
        insert(
            { setByteOrNull(null) }, { setShortOrNull(null) }, { setIntOrNull(null) }, { setLongOrNull(null) },
            { setFloatOrNull(null) }, { setDoubleOrNull(null) }, { setBooleanOrNull(null) },
            { setStringOrNull(null) }, { setNull() },
        )
    }

    @Test
    fun `typed values and NULL are bound and read back through the OrNull getters`() {
        connect().use { connection ->
            connection.createTyped()
            // NULLS LAST places the two valued rows, which are identical, before the all-NULL row,
            // matching the expected list.
            val rows = connection.select("SELECT * FROM typed ORDER BY i NULLS LAST") {
                iterate(
                    extractColumnName = String::toString,
                    entityBuilder = {
                        listOf(
                            getByteOrNull("b"), getShortOrNull("s"), getIntOrNull("i"), getLongOrNull("l"),
                            getFloatOrNull("f"), getDoubleOrNull("d"), getBooleanOrNull("z"),
                            getStringOrNull("t"), getBytesOrNull("y")?.toList(),
                        )
                    },
                ) { toList() }
            }
            // The OrNull getters give null for every column of the third row, where the plain
            // getters would give 0 or false.
            assertEquals(listOf(values, values, List(9) { null }), rows)
        }
    }

    @Test
    fun `values are read by key, each key's column looked up once, NULL as 0, an unknown key fails`() {
        connect().use { connection ->
            connection.createTyped()
            // NULLS FIRST makes the all-NULL row come first, so the plain getInt there shows NULL
            // read as 0.
            connection.select("SELECT * FROM typed ORDER BY i NULLS FIRST") {
                val asked = ArrayList<String>()
                // The lambda maps a key to its column name and records each call, so the test can
                // see when a key is resolved.
                val provider = toJdbcValueProvider<String> { asked.add(this); this }
                next()
                assertEquals(0, provider.getInt("i"))
                // The second row is one of the two valued rows, and both hold the same values.
                next()
                val row = provider.run {
                    listOf(
                        getByte("b"), getShort("s"), getInt("i"), getLong("l"), getFloat("f"),
                        getDouble("d"), getBoolean("z"), getString("t"), getBytes("y").toList(),
                    )
                }
                assertEquals(values, row)
                // i appears only once although it was read on two rows, so the provider reuses a
                // key's resolved column after the first lookup.
                assertEquals(listOf("i", "b", "s", "l", "f", "d", "z", "t", "y"), asked)
                // An unknown column name fails with SQLException rather than returning a default.
                assertFailsWith<SQLException> { provider.getInt("missing") }
            }
        }
    }

}
