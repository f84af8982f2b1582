/*
 * Test helpers that connect through DB_URL and run raw, parameterless SQL text through the
 * library's sql wrapper.
 */
package org.melvovio.db.jdbc

import java.sql.Connection
import java.sql.DriverManager
import java.sql.ResultSet

/**
 * Connects to the test database at DB_URL.
 */
fun connect(): Connection =
    DriverManager.getConnection(System.getenv("DB_URL") ?: "jdbc:postgresql://localhost:5432/test?user=postgres")

fun Connection.execute(sqlText: String) = sql(JdbcParametrizedSql { sqlText }) { execute() }

fun <R> Connection.select(sqlText: String, handle: ResultSet.() -> R) = sql(JdbcParametrizedSql { sqlText }) { query(handle) }
