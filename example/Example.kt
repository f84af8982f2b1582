/*
 * Shows how the library's pieces fit together against a real database. People and PeopleColumns
 * supply the table and column names that go into SQL strings, and JdbcParametrizedSql turns those
 * strings into statements with bound parameters. connection.sql runs each statement, and iterate
 * maps result rows to entities. The connection is closed when the block ends.
 */
import java.sql.DriverManager

import org.melvovio.db.base.sql.enumerate
import org.melvovio.db.base.table.Column
import org.melvovio.db.base.table.Table
import org.melvovio.db.base.table.TableColumns
import org.melvovio.db.base.table.alias
import org.melvovio.db.base.table.fullName
import org.melvovio.db.base.table.fullNameAsAlias
import org.melvovio.db.jdbc.CountProjection
import org.melvovio.db.jdbc.JdbcExtractInfo
import org.melvovio.db.jdbc.JdbcParametrizedSql
import org.melvovio.db.jdbc.getInt
import org.melvovio.db.jdbc.getString
import org.melvovio.db.jdbc.iterate
import org.melvovio.db.jdbc.query
import org.melvovio.db.jdbc.setString
import org.melvovio.db.jdbc.sql
import org.melvovio.db.jdbc.transaction

object People : Table("people")

object PeopleColumns : TableColumns(People) {
    val id = column("id")
    val name = column("name")
}

data class Person(
    val id: Int,
    val name: String,
)

/**
 * Creates a temporary table, inserts the names given as arguments in a transaction, then prints
 * them as entities and their count. The database is taken from DB_URL.
 */
fun main(args: Array<String>) {
    /**
     * DB_URL takes precedence, and the built-in local URL is used only when the variable is unset.
     */
    val url = System.getenv("DB_URL") ?: "jdbc:postgresql://localhost:5432/test?user=postgres"
    DriverManager.getConnection(url).use { connection ->
        val create = JdbcParametrizedSql {
            "CREATE TEMPORARY TABLE ${People.name} (${PeopleColumns.id} SERIAL PRIMARY KEY, ${PeopleColumns.name} TEXT NOT NULL)"
        }
        // A temporary table lasts only as long as this connection, so repeated runs start empty.
        connection.sql(create) { execute() }

        // The inserts share one transaction: if any insert throws, the transaction is rolled back
        // and none of the names stay stored.
        connection.transaction(id = "insert_people") {
            args.forEach { name ->
                val insert = JdbcParametrizedSql {
                    "INSERT INTO ${People.name} (${PeopleColumns.name}) VALUES (${inject { setString(name) }})"
                }
                // Each name is bound at a ? placeholder, so quotes or other SQL characters in an
                // argument do not change the statement text.
                connection.sql(insert) { executeUpdate() }
            }
        }

        val columns = listOf(PeopleColumns.id, PeopleColumns.name)
        // enumerate gives "people.id AS people_column_id, people.name AS people_column_name", so
        // each column is read back under its alias.
        val select = JdbcParametrizedSql {
            "SELECT ${columns.enumerate { fullNameAsAlias }} FROM ${People.name} ORDER BY ${PeopleColumns.id.fullName}"
        }
        connection.sql(select) {
            query {
                // extractColumnName = Column::alias makes getInt(PeopleColumns.id) look up the
                // column named people_column_id, which matches the alias in the select list.
                iterate(
                    extractColumnName = Column::alias,
                    entityBuilder = { Person(id = getInt(PeopleColumns.id), name = getString(PeopleColumns.name)) },
                ) { forEach(::println) }
            }
        }

        // The CountProjection keys are plain strings, which is why this iterate resolves them with
        // String::toString.
        val count = JdbcExtractInfo(CountProjection.columns, CountProjection.extract)
        val selectCount = JdbcParametrizedSql { "SELECT ${count.keys.enumerate()} FROM ${People.name}" }
        connection.sql(selectCount) {
            query {
                iterate(extractColumnName = String::toString, entityBuilder = count.extract) { forEach(::println) }
            }
        }
    }
}
