/*
 * Pairs SQL text with setters that bind its placeholder values, in placeholder order.
 */
package org.melvovio.db.base.sql

data class ParametrizedSql<in PR: Any>(
    val sql: String,
    val params: Iterable<(PR) -> Unit>
) {

    companion object

}
