/*
 * Converts a raw template entry into a TemplateItem and replaces missing optional fields with
 * defaults.
 */
@file:JvmName("TemplatesResponseKt")

package com.zalnerix.scribesdk.data.remote.models.responses

import com.zalnerix.scribesdk.api.models.TemplateItem

internal fun TemplatesResponse.Item.toTemplateItem(): TemplateItem? {
    // A null id returns null from the whole function, so no TemplateItem is built. For example, an
    // entry with only its id set gives false flags, an empty desc and title, and no sections.
    return TemplateItem(
        isDefault = default ?: false,
        desc = desc ?: "",
        id = id ?: return null,
        isFavorite = isFavorite ?: false,
        sectionIds = sectionIds?.toList() ?: emptyList(),
        title = title ?: ""
    )
}
