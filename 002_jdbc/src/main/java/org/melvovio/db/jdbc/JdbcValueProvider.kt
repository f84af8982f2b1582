package org.melvovio.db.jdbc

import java.sql.ResultSet

interface JdbcValueProvider<K> {

    /**
     * getter fits ResultSet members like getInt, whose Int argument is a column index.
     */
    operator fun <T> get(
        key: K,
        getter: ResultSet.(Int) -> T
    ): T
}
