package app.recording

import com.zalnerix.scribesdk.api.models.ScribeError
import kotlin.jvm.internal.Ref

// Stores the callback value in the shared reference: a session id for kind 0, a ScribeError otherwise.
class ResultSetter(
    val target: Ref.ObjectRef<Any?>,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val sid = value as String
                target.element = sid
            }
            else -> {
                // Any kind other than 0 must receive a ScribeError; any other value type throws
                // ClassCastException.
                val err = value as ScribeError
                target.element = err
            }
        }
    }
}
