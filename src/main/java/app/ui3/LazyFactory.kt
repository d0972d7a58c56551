// The name FacilityApplication uses for kotlin.lazy (a synchronized Lazy over an initializer).
package app.ui3

object LazyFactory {
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
