package i18n

/** The string table of the chosen language. */
typealias Strings = app.strings.AppStrings
