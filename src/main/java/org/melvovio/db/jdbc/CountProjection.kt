package org.melvovio.db.jdbc

data class CountProjection(
    val count: Int,
) {

    companion object {

        /**
         * A single aggregate column, so each query yields one row. Its alias is the key that
         * extract reads, as databases label an unnamed COUNT(*) differently.
         */
        val columns: List<String> = listOf("COUNT(*) AS count")

        val extract: JdbcValueProvider<String>.() -> CountProjection =
            { CountProjection(getInt("count")) }
    }
}
