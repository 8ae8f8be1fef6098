/*
 * Builds a StoredValueMap by copying the given values and then evaluating pending thunks per key.
 * Each result overrides any earlier value for that key, and insertion order is kept.
 */
package app.store

internal class DeferredValueMap(
    values: StoredValueMap?,
    private val validator: (Any) -> Boolean
) : ValueBuilder {
    private val values: StoredValueMap = values?.toMap(linkedMapOf()) ?: linkedMapOf()
    private val pending: DeferredValueList = linkedMapOf()

    override fun build(): StoredValueMap {
        val buildedValues = values.toMap(linkedMapOf())

        // A single thunk returning null leaves the key as it was. With several thunks, nulls stay
        // in the list, e.g. [a, null]. A failing validator throws IllegalStateException.
        pending.forEach { (key, thunks) ->
            val tunksSize = thunks.size
            if (tunksSize == 1) {
                val value = thunks[0].invoke()
                value?.let {
                    check(validator(it))
                    buildedValues += key to listOf(it)
                }
            } else {
                buildedValues += key to thunks.map {
                    val value = it.invoke()
                    value?.let {
                        check(validator(it))
                    }
                    value
                }
            }
        }

        return buildedValues
    }
}
