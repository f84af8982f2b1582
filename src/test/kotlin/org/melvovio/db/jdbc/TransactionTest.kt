/*
 * Checks how transaction ends: it commits on success, rolls back and rethrows on a throw, and
 * restores auto-commit.
 */
package org.melvovio.db.jdbc

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class TransactionTest {

    @Test
    fun `transaction commits on success, rolls back and rethrows on a throw, and restores auto-commit`() {
        connect().use { connection ->
            connection.execute("CREATE TEMPORARY TABLE kept (n INT)")
            assertFailsWith<IllegalStateException> {
                // error throws IllegalStateException, which transaction must rethrow after rolling
                // back the insert of 1.
                connection.transaction { connection.execute("INSERT INTO kept VALUES (1)"); error("stop") }
            }
            assertTrue(connection.autoCommit)
            // With auto-commit off, only the transaction's own commit can keep row 2 through the
            // rollback below.
            connection.autoCommit = false
            connection.transaction(id = "second") { connection.execute("INSERT INTO kept VALUES (2)") }
            // Only a committed row outlives this roll-back.
            connection.rollback()
            val rows = connection.select("SELECT n FROM kept") {
                iterate(extractColumnName = String::toString, entityBuilder = { getInt("n") }) { toList() }
            }
            assertEquals(listOf(2), rows)
        }
    }

}
