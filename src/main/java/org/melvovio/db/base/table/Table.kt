/*
 * Base for table definitions, holding the name used to qualify columns.
 */
package org.melvovio.db.base.table

abstract class Table(val name: String)
