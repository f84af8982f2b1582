/*
 * Builds a ParametrizedSql by running the builder on an injector that collects setters. Each
 * inject call appends a setter, so setters end up in placeholder order.
 */
package org.melvovio.db.base.sql

fun <PR : Any> ParametrizedSql(build: ParamsInjector<PR>.() -> String): ParametrizedSql<PR> =
    object : ParamsInjector<PR>() {

        private val paramsInner = ArrayList<(PR) -> Unit>()

        // Returns the live list, not a copy. Because sql is evaluated first, the list is complete
        // when params is read.
        val params: Collection<(PR) -> Unit>
            get() = paramsInner

        override fun addParam(setParam: PR.() -> Unit) {
            paramsInner.add(setParam)
        }

        override fun toString() = "ParamsInjector(params=$params)"

    }
        .let { injector ->
            ParametrizedSql(
                sql = injector.build(),
                params = injector.params
            )
        }
