/*
 * Returns a value from the activity chosen by kind: 0 reads g0's value, 1 calls d, and any other
 * kind calls c.
 */
package app.actions

import ai.tellenex.app.MainActivity

class ActivityProviderLambda(private val activity: MainActivity, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> activity.g0.value
        1 -> activity.d()
        else -> activity.c()
    }
}
