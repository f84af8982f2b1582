/*
 * Runs iterate and iterateCached over generate_series results to check row order, cursor handling
 * and closing. generate_series(1, 3) yields 1, 2, 3, and generate_series(1, 0) yields no rows.
 */
package org.melvovio.db.jdbc

import java.sql.ResultSet
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class IterateTest {

    private val numbers = "SELECT n FROM generate_series(1, 3) AS n"

    @Test
    fun `iterate maps rows to entities in order and closes the result set`() {
        connect().use { connection ->
            lateinit var resultSet: ResultSet
            val entities = connection.select(numbers) {
                // The ResultSet is kept so its closed state can be checked after iterate has
                // returned.
                resultSet = this
                iterate(extractColumnName = String::toString, entityBuilder = { getInt("n") }) { toList() }
            }
            assertEquals(listOf(1, 2, 3), entities)
            assertTrue(resultSet.isClosed)
        }
    }

    @Test
    fun `hasNext skips no row, next past the last row fails, an empty result gives no entity`() {
        connect().use { connection ->
            connection.select(numbers) {
                iterate(extractColumnName = String::toString, entityBuilder = { getInt("n") }) {
                    val iterator = iterator()
                    // Two hasNext calls in a row must move the cursor only once; otherwise the
                    // first next would return 2.
                    assertTrue(iterator.hasNext() && iterator.hasNext())
                    assertEquals(listOf(1, 2, 3), List(3) { iterator.next() })
                    assertFalse(iterator.hasNext())
                    // After the last row, hasNext is false and next throws instead of extracting
                    // from a finished cursor.
                    assertFailsWith<NoSuchElementException> { iterator.next() }
                }
            }
            val none = connection.select("SELECT n FROM generate_series(1, 0) AS n") {
                iterate(extractColumnName = String::toString, entityBuilder = { getInt("n") }) { toList() }
            }
            assertEquals(emptyList(), none)
        }
    }

    @Test
    fun `iterateCached gives the same entities on a second walk`() {
        connect().use { connection ->
            val walks = connection.select(numbers) {
                iterateCached(extractColumnName = String::toString, entityBuilder = { getInt("n") }) {
                    // take(1) reads only row 1 from the cursor. The first toList replays the
                    // cached 1 and then reads rows 2 and 3, and the second toList comes entirely
                    // from the cache.
                    listOf(take(1), toList(), toList())
                }
            }
            assertEquals(listOf(listOf(1), listOf(1, 2, 3), listOf(1, 2, 3)), walks)
        }
    }

}
