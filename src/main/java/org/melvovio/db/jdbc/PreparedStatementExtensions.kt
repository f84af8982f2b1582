/*
 * Collects SQL text with ordered parameter binders, then binds them to a prepared statement by
 * position before running caller code. JdbcParametrizedSql records each addParam call made while
 * the builder runs; Connection.sql prepares the statement, binds every record, then calls the
 * block; query hands the executed result set to a handler.
 */
package org.melvovio.db.jdbc

import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet

import org.melvovio.db.base.sql.ParametrizedSql
import org.melvovio.db.base.sql.ParamsInjector
import org.melvovio.db.jdbc.utils.use

inline fun JdbcParametrizedSql(
    build: ParamsInjector<((PreparedStatement, Int) -> Unit) -> Unit>.() -> String
): ParametrizedSql<((PreparedStatement, Int) -> Unit) -> Unit> {
    val paramsInjector = object : ParamsInjector<((PreparedStatement, Int) -> Unit) -> Unit>() {

        private val paramsInner = ArrayList<(((PreparedStatement, Int) -> Unit) -> Unit) -> Unit>()

        val params: Collection<(((PreparedStatement, Int) -> Unit) -> Unit) -> Unit>
            get() = paramsInner

        override fun addParam(setParam: (((PreparedStatement, Int) -> Unit) -> Unit) -> Unit) {
            paramsInner.add(setParam)
        }

        override fun toString() = "ParamsInjector(params=$params)"

    }
    // The builder must finish before params is read, because its addParam calls are what fill the
    // list.
    val sql = build(paramsInjector)
    return ParametrizedSql(
        sql = sql,
        params = paramsInjector.params
    )
}

/**
 * Each param is handed a callback that applies its setter at its list position plus one, so the
 * second added param binds to index 2.
 */
inline fun <R> Connection.sql(
    sql: ParametrizedSql<((PreparedStatement, Int) -> Unit) -> Unit>,
    block: PreparedStatement.() -> R
): R = prepareStatement(sql.sql).use { statement ->

    // JDBC parameter indexes start at 1
    sql.params.forEachIndexed { index, param ->
        param { setter -> setter(statement, index + 1) }
    }

    statement.block()
}

inline fun <R> PreparedStatement.query(
    handleResult: ResultSet.() -> R
): R = executeQuery().use { resultSet ->
    resultSet.handleResult()
}
