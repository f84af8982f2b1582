/*
 * Checks the SQL-building helpers without a database: list joining with enumerate, placeholder
 * collection in ParametrizedSql, and the naming rules for table columns.
 */
package org.melvovio.db.base

import kotlin.test.Test
import kotlin.test.assertEquals

import org.melvovio.db.base.sql.ParametrizedSql
import org.melvovio.db.base.sql.enumerate
import org.melvovio.db.base.table.Column
import org.melvovio.db.base.table.Table
import org.melvovio.db.base.table.TableColumns
import org.melvovio.db.base.table.alias
import org.melvovio.db.base.table.fullName
import org.melvovio.db.base.table.fullNameAsAlias

class BaseTest {

    object Users : Table("users")

    object UsersColumns : TableColumns(Users) {
        val id = column("id")
    }

    @Test
    fun `enumerate joins with commas and gives an empty string for no items`() {
        assertEquals("a, b, c", listOf("a", "b", "c").enumerate())
        // The lambda maps each item before the join, so 1 and 2 become "1!" and "2!".
        assertEquals("1!, 2!", listOf(1, 2).enumerate { "$this!" })
        assertEquals("", emptyList<String>().enumerate())
    }

    @Test
    fun `ParametrizedSql gives one placeholder per inject and the setters in their order`() {
        val sql = ParametrizedSql<MutableList<Int>> { "a = ${inject { add(1) }} AND b = ${inject { add(2) }}" }
        val bound = ArrayList<Int>()
        // Each collected setter is applied to the list in turn, so binding follows the order of
        // inject calls in the template.
        sql.params.forEach { param -> param(bound) }
        assertEquals("a = ? AND b = ?", sql.sql)
        assertEquals(listOf(1, 2), bound)
    }

    @Test
    fun `columns of a table are qualified, columns without a table stay plain`() {
        val id = UsersColumns.id
        assertEquals("users.id", id.fullName)
        // The alias joins the table name, the word column and the column name with underscores.
        assertEquals("users_column_id", id.alias)
        assertEquals("users.id AS users_column_id", id.fullNameAsAlias)
        // toString gives only the bare column name, which is what templates such as the example's
        // CREATE TABLE embed.
        assertEquals("id", id.toString())
        // A column without a table gets neither a qualifier nor an AS clause.
        assertEquals("n", Column(table = null, selfName = "n").fullNameAsAlias)
    }

}
