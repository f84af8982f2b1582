/*
 * Turns result set rows into entities. Keys are mapped to column names, whose indexes the provider
 * resolves through findColumn; an entity builder reads values through that provider. The result
 * set's next and close, plus a row extractor, are packed into IterateInfo, which a read-once or a
 * caching iterable wraps for the handler.
 */
package org.melvovio.db.jdbc

import java.sql.ResultSet

import org.melvovio.base.data.associator.Associator
import org.melvovio.base.data.associator.byHashMap
import org.melvovio.base.data.associator.toAutoAssociator
import org.melvovio.db.jdbc.utils.use
import org.melvovio.orm.iterator.ExtractorCachingIterable
import org.melvovio.orm.iterator.ExtractorOnceIterable
import org.melvovio.orm.iterator.IterateInfo

inline fun <K> ResultSet.toJdbcValueProvider(
    noinline extractColumnName: K.() -> String
): JdbcValueProvider<K> = object : JdbcValueProvider<K> {

    // Column indexes are looked up once per key and then cached
    private val columnsIndexesGetter: K.() -> Int = Associator.byHashMap<K, Int>().toAutoAssociator { key ->
        findColumn(key.extractColumnName())
    }

    // The key's column index is passed to getter, so a getter such as getString reads that column
    // of the current row.
    override fun <T> get(
        key: K,
        getter: ResultSet.(Int) -> T
    ): T = getter(key.columnsIndexesGetter())
}

/**
 * One provider is created per extractor and reused on every call, so the column index cache holds
 * across rows.
 */
@PublishedApi
internal inline fun <K, T> ResultSet.toEntityExtractor(
    noinline extractColumnName: K.() -> String,
    crossinline entityBuilder: JdbcValueProvider<K>.() -> T
): () -> T = toJdbcValueProvider(extractColumnName).run {
    { entityBuilder(this) }
}

@PublishedApi
internal inline fun <K, T> ResultSet.toIterateInfo(
    noinline extractColumnName: K.() -> String,
    crossinline entityBuilder: JdbcValueProvider<K>.() -> T
): IterateInfo<T> = IterateInfo(
    this::next,
    toEntityExtractor(
        extractColumnName = extractColumnName,
        entityBuilder = entityBuilder
    ),
    this::close
)

inline fun <K, T, R> ResultSet.iterate(
    noinline extractColumnName: K.() -> String,
    noinline entityBuilder: JdbcValueProvider<K>.() -> T,
    handle: Iterable<T>.() -> R
): R = ExtractorOnceIterable(
    toIterateInfo(
        extractColumnName = extractColumnName,
        entityBuilder = entityBuilder
    )
)
    .use { iterable ->
        handle(iterable)
    }

/**
 * Same as iterate, but the rows go through ExtractorCachingIterable instead of
 * ExtractorOnceIterable.
 */
inline fun <K, T, R> ResultSet.iterateCached(
    noinline extractColumnName: K.() -> String,
    noinline entityBuilder: JdbcValueProvider<K>.() -> T,
    handle: Iterable<T>.() -> R
): R = ExtractorCachingIterable(
    toIterateInfo(
        extractColumnName = extractColumnName,
        entityBuilder = entityBuilder
    )
)
    .use { iterable ->
        handle(iterable)
    }
