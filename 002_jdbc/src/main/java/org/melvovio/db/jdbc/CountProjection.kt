package org.melvovio.db.jdbc

data class CountProjection(
    val count: Int,
) {

    companion object {

        /**
         * A single aggregate column, so each query yields one row.
         */
        val columns: List<String> = listOf("COUNT(*)")

        val extract: JdbcValueProvider<String>.() -> CountProjection =
            { CountProjection(getInt("count")) }
    }
}
