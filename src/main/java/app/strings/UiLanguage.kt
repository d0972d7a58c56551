package app.strings

/** The string table of one UI language, as RecordListItemContent names it. */
typealias UiLanguage = AppStrings
