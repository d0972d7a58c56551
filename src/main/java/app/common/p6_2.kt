// The shrinker's name for androidx.core's ContextCompat in its permission check.
package app.common

import android.content.Context
import androidx.core.content.ContextCompat

object p6_2 {
    @JvmStatic
    fun a(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
