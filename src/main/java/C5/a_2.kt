// The shrinker's merged one-argument lambda over one captured callback; the app uses kind 2, the
// document picker's result: a picked Uri goes on to the callback, no pick (null) is dropped.
package C5

class a_2(private val kind: Int, private val callback: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result != null) callback(result)
    }
}
