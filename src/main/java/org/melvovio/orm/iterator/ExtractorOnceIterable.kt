package org.melvovio.orm.iterator

/**
 * Walks the cursor once, extracting each entity when its row is reached. hasNext may be called any
 * number of times without skipping a row.
 */
class ExtractorOnceIterable<T>(private val info: IterateInfo<T>) : Iterable<T>, AutoCloseable {

    // null until the cursor has been moved for the next entity
    private var hasRow: Boolean? = null

    override fun iterator() = object : Iterator<T> {

        override fun hasNext() = hasRow ?: info.next().also { hasRow = it }

        override fun next(): T {
            if (!hasNext()) throw NoSuchElementException()
            hasRow = null
            return info.extract()
        }

    }

    override fun close() = info.close()

}
