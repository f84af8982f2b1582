/*
 * Derives qualified names and aliases for columns. Each falls back to the bare name when there is
 * no table.
 */
package org.melvovio.db.base.table

private fun Column.buildCustomName(
    tableColumnSeparation: String
) = table
    ?.let { table -> "${table.name}${tableColumnSeparation}${selfName}" }
    ?: selfName

val Column.fullName: String get() = buildCustomName(".")

val Column.alias: String get() = buildCustomName("_column_")

/**
 * Without a table, both names equal selfName, so no AS clause is added. Otherwise the result looks
 * like "users.id AS users_column_id".
 */
val Column.fullNameAsAlias: String
    get() = if (fullName == alias) fullName else "$fullName AS $alias"
