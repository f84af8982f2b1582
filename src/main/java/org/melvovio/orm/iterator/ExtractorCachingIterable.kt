package org.melvovio.orm.iterator

/**
 * Keeps every extracted entity, so each walk gives the same entities in the same order and reads
 * from the cursor only rows no walk has read before.
 */
class ExtractorCachingIterable<T>(private val info: IterateInfo<T>) : Iterable<T>, AutoCloseable {

    private val source = ExtractorOnceIterable(info).iterator()

    private val cached = ArrayList<T>()

    override fun iterator() = object : Iterator<T> {

        private var index = 0

        override fun hasNext() = index < cached.size || source.hasNext()

        override fun next(): T {
            if (index == cached.size) cached.add(source.next())
            return cached[index++]
        }

    }

    override fun close() = info.close()

}
