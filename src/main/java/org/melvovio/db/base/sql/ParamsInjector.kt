/*
 * Lets SQL builders write a placeholder while registering the setter that binds its value.
 */
package org.melvovio.db.base.sql

abstract class ParamsInjector<out PR: Any> @PublishedApi internal constructor() {

    protected abstract fun addParam(setParam: PR.() -> Unit)

    /**
     * Records the setter before returning the placeholder. This keeps setters in the same order as
     * the question marks in the text.
     */
    fun inject(setParam: PR.() -> Unit): String {
        addParam(setParam)
        return "?"
    }

}
