/*
 * Base for column sets; each column it creates is bound to this table.
 */
package org.melvovio.db.base.table

abstract class TableColumns(private val table: Table) {

    protected fun column(selfName: String) = Column(table, selfName)

}
