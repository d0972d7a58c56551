package app.data

/** An option of a choice list as its rows show it (SummaryComposable kind 1, RecordListItemContent): its label. */
data class SelectableOption(val label: String)
