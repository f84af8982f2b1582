/*
 * Runs block with autocommit off, committing on success or rolling back to a fresh savepoint on
 * any throwable, then restoring the caller's autocommit setting.
 */
package org.melvovio.db.jdbc

import java.sql.Connection
import java.sql.Savepoint

fun <R> Connection.transaction(
    id: String? = null,
    block: (Connection) -> R,
): R {
    val storedAutoCommit = autoCommit
    autoCommit = false
    val savepoint: Savepoint = if (id != null) setSavepoint(id) else setSavepoint()
    return try {
        val result = block(this)
        commit()
        result
    } catch (throwable: Throwable) {
        rollback(savepoint)
        throw throwable
    } finally {
        autoCommit = storedAutoCommit
    }
}
