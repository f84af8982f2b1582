package org.melvovio.db.jdbc.utils

/**
 * Runs block on the receiver and closes the receiver afterwards, also when block throws.
 */
inline fun <C : AutoCloseable, R> C.use(block: (C) -> R): R =
    try {
        block(this)
    } finally {
        close()
    }
