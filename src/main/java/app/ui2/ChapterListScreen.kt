/*
 * Builds the item list of a lazy column from a screen state and an optional server response,
 * adding sections in a fixed order and skipping most of them when their data is empty. The class
 * is itself a function over the list scope, so it can be handed straight to a lazy column as its
 * content. A header and count always come first. With no active encounter the list ends in a
 * placeholder. With one, action and info rows follow, and then, when response data exists, a
 * section for each non-empty proposal category, notes, and either a continue or a send button.
 */
package app.ui2

import app.clinic.AppUiState
import app.data.ChapterListItem
import app.data.ScribeStateResponse
import app.recording.ConnectionInfo
import app.strings.AppStrings
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.lazy.LazyListScope
import ui.theme.ClinicalColors

/**
 * Content of a LazyColumn: each section is added as its own item, some only when there is data for it.
 */
class ChapterListScreen(
    val state: AppUiState,
    val mangaData: ScribeStateResponse?,
    val onRetry: ActionCallback,
    val onOpen: Callback,
    val resources: AppStrings,
    val settings: ChapterListItem,
    val count: Int,
    val downloadManager: ClinicalColors,
    val onShare: Callback,
    val navigator: ConnectionInfo,
    val onResume: ActionCallback,
    val onSelect: ActionCallback,
    val onSort: ActionCallback,
    val onFilter: ActionCallback,
    val onMove: ActionCallback,
    val onLongPress: ActionCallback,
    val onDismiss: Callback,
    val onRename: ActionCallback,
    val onFavorite: ActionCallback,
    val onCancel: ActionCallback,
    val textStyle: MutableState<Any?>,
    val onClearAll: ActionCallback,
    val onToggleSelect: ActionCallback,
    val isCompact: Boolean,
    val onDelete: ActionCallback,
    val onRefresh: Callback,
    val labelStyle: MutableState<Any?>,
    val onPageChange: Callback,
    val onSeek: Function3<*, *, *, *>,
    val onVolume: Callback,
    val titleStyle: MutableState<Any?>,
    val subtitleStyle: MutableState<Any?>,
    val onSwipe: Callback,
    val onReorder: Callback,
    val onExpand: Function3<*, *, *, *>,
    val onTap: Function2<*, *, *>,
    val onHold: Callback,
    val notesStyle: MutableState<Any?>,
    val onDrag: Callback,
    val onZoom: Function2<*, *, *>,
    val captionStyle: MutableState<Any?>,
) : (LazyListScope) -> Unit {
    /**
     * The order of the item calls below sets the order of rows on screen, and each call reads the
     * current fields again, so a changed state shows once the list content is rebuilt.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item(content = composableLambdaInstance(key = 1850805984, tracked = true, block = HeaderItem(onRetry, state, onOpen, resources, settings)))
        lazyColumn.item(content = composableLambdaInstance(key = 689549271, tracked = true, block = CountHeader(resources, count)))
        // The download banner appears only while the state reports being offline.
        if (!state.isOnline) {
            lazyColumn.item(content = composableLambdaInstance(key = 852525819, tracked = true, block = DownloadBanner(downloadManager, resources, 1)))
        }
        // If either patientHistory or todayVitals is null, the list is empty and the vitals
        // section is skipped.
        val todayVitals = state.patientHistory?.todayVitals ?: emptyList()
        if (todayVitals.isNotEmpty()) {
            val scanlatorsToday = ScanlatorSection(todayVitals, downloadManager, 1)
            lazyColumn.item(content = composableLambdaInstance(key = -879982286, tracked = true, block = scanlatorsToday))
        }
        // Without an active encounter, only the placeholder follows. The action row, info section,
        // response-driven sections and trailing item are all left out.
        if (state.activeEncounterUuid == null) {
            lazyColumn.item(content = composableLambdaInstance(key = 576786803, tracked = true, block = ChapterPlaceholder(resources, state, onShare, 1)))
        } else {
            lazyColumn.item(content = composableLambdaInstance(key = 2146318360, tracked = true, block = ActionRow(navigator, mangaData, resources, onResume, onSelect, onSort, onFilter, onMove, onLongPress, onOpen, onDismiss)))
            lazyColumn.item(content = composableLambdaInstance(key = -691879847, tracked = true, block = ChapterInfoSection(state, resources, onRename, onFavorite, onCancel, textStyle, 1)))
            // When there is an encounter but no response data yet, everything from here to the
            // trailing item is left out.
            if (mangaData != null) {
                // Pending refusals are counted against the keys of selectedLoreKeys, so the total
                // depends on the current selection. For example, 1 proposal, 0 refusals and 1 note
                // give 2, which shows the label. A single pending entry gives 1 and hides it.
                val total = mangaData.getPendingProposals().size + mangaData.getPendingRefusals(state.selectedLoreKeys.keys).size + mangaData.getPendingNotes().size
                if (total >= 2) {
                    lazyColumn.item(content = composableLambdaInstance(key = -34030257, tracked = true, block = ChapterCountLabel(resources, total, state, onClearAll, 1)))
                }
                // The continue button here and the send button at the end depend on the same
                // isReadyToSend check in opposite ways. For non-null data, exactly one of them is
                // added, provided the check returns the same answer both times.
                if (mangaData.isReadyToSend()) {
                    lazyColumn.item(content = composableLambdaInstance(key = -1392367354, tracked = true, block = ContinueButton(downloadManager, state, onToggleSelect, resources)))
                }
                if (!mangaData.refusals.isEmpty()) {
                    lazyColumn.item(content = composableLambdaInstance(key = -1869654073, tracked = true, block = DuplicateWarning(downloadManager, isCompact, mangaData, onDelete, resources)))
                }
                // Each proposal category below gets its own item only when that category is
                // non-empty. Their order here fixes the order in which they are displayed.
                val proposals = mangaData.proposals
                if (!proposals.conditions.isEmpty()) {
                    lazyColumn.item(content = composableLambdaInstance(key = 1948026504, tracked = true, block = ChapterSection(labelStyle, onRefresh, mangaData, state, resources, isCompact)))
                }
                if (!proposals.medications.isEmpty()) {
                    lazyColumn.item(content = composableLambdaInstance(key = 1470739785, tracked = true, block = BookmarkSection(titleStyle, subtitleStyle, labelStyle, onPageChange, onVolume, onSeek, mangaData, state, resources, isCompact)))
                }
                if (!proposals.labResults.isEmpty()) {
                    lazyColumn.item(content = composableLambdaInstance(key = 993453066, tracked = true, block = ChapterGroup(resources, mangaData, isCompact, onSwipe, state, downloadManager)))
                }
                // Lab orders reuse ChapterGroup with the same values as lab results, but
                // downloadManager and isCompact are swapped in position and onReorder replaces
                // onSwipe.
                if (!proposals.labOrders.isEmpty()) {
                    lazyColumn.item(content = composableLambdaInstance(key = 516166347, tracked = true, block = ChapterGroup(resources, mangaData, downloadManager, onReorder, state, isCompact)))
                }
                if (!proposals.followUps.isEmpty()) {
                    lazyColumn.item(content = composableLambdaInstance(key = 38879628, tracked = true, block = ChapterSection(onExpand, mangaData, state, resources, downloadManager, isCompact)))
                }
                if (!proposals.advice.isEmpty()) {
                    lazyColumn.item(content = composableLambdaInstance(key = -438407091, tracked = true, block = ChapterTagGroup(resources, mangaData, isCompact)))
                }
                if (!mangaData.notes.isEmpty()) {
                    lazyColumn.item(content = composableLambdaInstance(key = -915693810, tracked = true, block = NotesSection(notesStyle, labelStyle, onHold, onTap, mangaData, state, resources)))
                }
                // This info section is added whenever response data exists, even when every
                // category above is empty.
                lazyColumn.item(content = composableLambdaInstance(key = 2033555892, tracked = true, block = ChapterInfoSection(mangaData, resources, onDrag, downloadManager, onZoom, captionStyle, 2)))
                if (!mangaData.isReadyToSend()) {
                    lazyColumn.item(content = composableLambdaInstance(key = -1710164622, tracked = true, block = SendButton(state, navigator, onToggleSelect, resources)))
                }
            }
            // This trailing item is added for any active encounter, whether or not response data
            // has arrived.
            lazyColumn.item(content = PlaceholderItem.content)
        }
    }
}
