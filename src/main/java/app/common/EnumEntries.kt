@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.common

import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesList

// Wraps the array in the standard library's list-backed EnumEntries.
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> {
    // Reaches an internal standard-library class through the suppressed visibility checks.
    return EnumEntriesList(entries)
}
