/*
 * Declares an empty singleton object; it holds no members or state.
 */
package org.melvovio.db.jdbc

object JdbcTypeAdapters
