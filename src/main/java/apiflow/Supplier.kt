package apiflow

/**
 * Supplier interface for defining a function to load data.
 *
 * @param R The type of data returned by the load function.
 */
fun interface Supplier<R> {

    /**
     * Loads and returns the data.
     *
     * @return The data of type [R].
     */
    fun load(): R

}
