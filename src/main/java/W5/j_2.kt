// The shrinker's merged no-argument lambdas over two captured values, by kind: 2 opens a finished
// consult's care card (its URL) from the activity; 8 marks a scribe note in a state (the note whose
// action dialog shows); any other kind hands an item to its callback (12: a patient card's button).
package W5

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.data.PostConsultBundle

class j_2(private val first: Any?, private val kind: Int, private val second: Any?) : O5.a_2 {
    @Suppress("UNCHECKED_CAST")
    override fun a(): Any? {
        when (kind) {
            2 -> {
                val url = (first as PostConsultBundle).careCardUrl
                if (url.isNotBlank()) (second as Activity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            8 -> (second as MutableState<Any?>).value = first
            else -> (first as (Any?) -> Any?).invoke(second)
        }
        return Unit
    }
}
