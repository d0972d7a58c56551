/*
 * Wraps a nullable list of template entries, and any entry in that list may also be null.
 */
package com.zalnerix.scribesdk.data.remote.models.responses

import androidx.annotation.Keep
import y4.b_2

@Keep
data class TemplatesResponse(
    @b_2("items") var items: List<Item?>?
) {
    /**
     * Every field is nullable here, and toTemplateItem fills in defaults and drops any entry that
     * has no id.
     */
    @Keep
    data class Item(
        @b_2("default") var default: Boolean?,
        @b_2("desc") var desc: String?,
        @b_2("id") var id: String?,
        @b_2("is_favorite") var isFavorite: Boolean?,
        @b_2("section_ids") var sectionIds: List<String>?,
        @b_2("title") var title: String?
    )
}
