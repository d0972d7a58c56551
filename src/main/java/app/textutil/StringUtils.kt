// Invented readable name for kotlin.text's isBlank.
package app.textutil

object StringUtils {
    @JvmStatic fun isBlank(text: CharSequence): Boolean = text.isBlank()
}
