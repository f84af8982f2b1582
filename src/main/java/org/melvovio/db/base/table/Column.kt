/*
 * Names a column that may belong to a table; toString gives only the bare name.
 */
package org.melvovio.db.base.table

data class Column(
    val table: Table?,
    val selfName: String
) {

    override fun toString() = selfName

}
