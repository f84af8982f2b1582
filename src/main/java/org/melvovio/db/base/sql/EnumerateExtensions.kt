/*
 * Joins strings, or items mapped to strings, into one comma-separated list.
 */
package org.melvovio.db.base.sql

fun Iterable<String>.enumerate() = joinToString(separator = ", ")

fun <T> Iterable<T>.enumerate(transform: T.() -> String) = map(transform).enumerate()
