package app.clinic

/**
 * The bottom tabs, one per staff role plus pharmacy and account. MainContent picks the screen by
 * ordinal (0 doctor .. 4 account), so the order is fixed.
 */
enum class AppTab { DOCTOR, RECEPTION, NURSE, PHARMACY, ACCOUNT }
