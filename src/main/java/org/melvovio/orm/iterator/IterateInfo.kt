package org.melvovio.orm.iterator

/**
 * next moves the cursor to the following row and says whether there is one; extract builds an
 * entity from the current row; close releases the source.
 */
data class IterateInfo<T>(
    val next: () -> Boolean,
    val extract: () -> T,
    val close: () -> Unit,
)
