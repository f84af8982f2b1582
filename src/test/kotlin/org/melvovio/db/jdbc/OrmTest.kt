/*
 * Checks the ORM glue over JDBC. Adapters from TypeAdapter.jdbc bind injected parameters and read
 * columns back by string key, and CountProjection supplies both the select list and the extractor
 * for a row count.
 */
package org.melvovio.db.jdbc

import kotlin.test.Test
import kotlin.test.assertEquals

import org.melvovio.db.base.sql.enumerate
import org.melvovio.orm.TypeAdapter

class OrmTest {

    @Test
    fun `an adapter binds an injected parameter and reads it back by key, an OrNull one carries NULL`() {
        connect().use { connection ->
            val number = TypeAdapter.jdbc.int<String>()
            val text = TypeAdapter.jdbc.stringOrNull<String>()
            // Each inject adds one placeholder whose setter calls the adapter's write. The AS
            // names n and t are the keys that read looks up, and the ::TEXT cast gives the NULL
            // parameter a type.
            val sql = JdbcParametrizedSql {
                "SELECT ${inject { number.write(this, "n", 7) }} AS n, ${inject { text.write(this, "t", null) }}::TEXT AS t"
            }
            val row = connection.sql(sql) {
                query {
                    iterate(
                        extractColumnName = String::toString,
                        entityBuilder = { number.read(this, "n") to text.read(this, "t") },
                    ) { single() }
                }
            }
            assertEquals(7 to null, row)
        }
    }

    @Test
    fun `CountProjection selects its keys and gives the row count`() {
        connect().use { connection ->
            val info = JdbcExtractInfo(CountProjection.columns, CountProjection.extract)
            // generate_series(1, 4) supplies four rows, so the extracted count is 4.
            val count = connection.select("SELECT ${info.keys.enumerate()} FROM generate_series(1, 4)") {
                iterate(extractColumnName = String::toString, entityBuilder = info.extract) { single() }
            }
            assertEquals(CountProjection(count = 4), count)
        }
    }

}
