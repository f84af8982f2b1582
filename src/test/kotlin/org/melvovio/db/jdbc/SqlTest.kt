/*
 * Checks that connection.sql binds each injected setter at its own placeholder in order, and
 * closes both the prepared statement and its result set once the block returns.
 */
package org.melvovio.db.jdbc

import java.sql.PreparedStatement
import java.sql.ResultSet
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class SqlTest {

    @Test
    fun `each injected value is bound at its own placeholder, then statement and result set are closed`() {
        connect().use { connection ->
            lateinit var statement: PreparedStatement
            lateinit var resultSet: ResultSet
            val sql = JdbcParametrizedSql {
                "SELECT ${inject { setInt(1) }}, ${inject { setString("two") }}, ${inject { setLong(3) }}"
            }
            val row = connection.sql(sql) {
                statement = this
                query {
                    resultSet = this
                    // The cursor starts before the first row, so next must run before columns 1 to
                    // 3 can be read.
                    next()
                    Triple(getInt(1), getString(2), getLong(3))
                }
            }
            assertEquals(Triple(1, "two", 3L), row)
            // Both objects were captured inside the blocks, so this checks their state after sql
            // has finished.
            assertTrue(statement.isClosed && resultSet.isClosed)
        }
    }

}
