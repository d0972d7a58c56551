/*
 * Builds the composable content for two settings sections and a clinic card. The section builders
 * return lazy-list item lambdas that wrap field composables in a titled SettingsSection, passing
 * every argument through. The card shows a header with the workspace and facility names. It shows
 * a location picker only when the chosen clinic or the workspace has two or more locations, and
 * ends with a full-width continue button. Location choices and the continue tap both go out
 * through callbacks, and the only state held here is the remembered location list.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import D0.d0_2
import app.ui3.q4_2
import app.common.ClinicFallbackLabels
import app.components.SettingsSection
import app.data.EditorState
import app.data.FacilityLocation
import app.data.SessionInfo
import app.settings.SettingsState
import app.strings.AppStrings
import app.ui.ConnectionFields
import app.ui.ContinueButtonLabel
import app.ui.PreferenceFields
import app.workspace.Workspace

// List item showing the connection section
internal fun connectionSectionItem(
    connectionState: d0_2,
    onConnectionChange: Function1<*, *>,
    editorState: EditorState,
    workspace: Workspace,
    strings: AppStrings,
    portuguese: Boolean,
): @Composable LazyItemScope.() -> Unit = {
    SettingsSection(strings.connectionTitle) {
        // The returned lambda captures these arguments, so the item renders with the values given
        // when the builder was called, not with newer ones.
        ConnectionFields(connectionState, onConnectionChange, editorState, workspace, strings, portuguese)
    }
}

// List item showing the preferences section
internal fun preferencesSectionItem(
    rowContent: Function3<*, *, *, *>,
    editorState: EditorState,
    workspace: Workspace,
    strings: AppStrings,
    settings: SettingsState,
    portuguese: Boolean,
): @Composable LazyItemScope.() -> Unit = {
    SettingsSection(strings.preferencesTitle) {
        // This has the same wrapping as the connection item, and it also passes the settings state
        // through to the preference rows.
        PreferenceFields(rowContent, editorState, workspace, strings, settings, portuguese)
    }
}

// Card content with the clinic header, the location picker and the continue button
@OptIn(ExperimentalLayoutApi::class)
internal fun clinicCardContent(
    workspace: Workspace,
    session: SessionInfo?,
    onContinue: () -> Unit,
    labels: ClinicFallbackLabels,
    portuguese: Boolean,
    onSelectLocation: (FacilityLocation) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 40dp rounded tile in the primary container colour frames the badge icon.
            Surface(
                modifier = Modifier.size(40.dp),
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.primaryContainer,
            ) {
                ClinicBadgeIcon()
            }
            // A weight of 1f gives the text column all leftover width, which pins the trailing
            // icon to the row's end.
            Column(modifier = Modifier.weight(1f)) {
                // Blank names fall back to the default labels
                val title = workspace.name?.takeUnless { it.isBlank() } ?: labels.defaultTitle
                Text(
                    text = title,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The facility object's name is tried before the plain facilityName. If that name
                // is blank but not null, the elvis does not fall through to facilityName;
                // takeUnless turns it into null, and the default subtitle is shown.
                val subtitle = (session?.facility?.name ?: session?.facilityName)
                    ?.takeUnless { it.isBlank() } ?: labels.defaultSubtitle
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The icon is decorative and has a null content description, so accessibility services
            // skip it.
            Icon(
                imageVector = q4_2.a(),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }

        // With no session the id is null, so the lookup below goes straight to the clinic marked
        // default.
        val selectedClinicId = session?.clinicId
        // Locations of the default or selected clinic, else the workspace's own locations
        val locations = remember(workspace.clinics, workspace.locations, selectedClinicId) {
            // The session's selected clinic wins; the clinic marked default is used only when no
            // clinic matches the selection.
            val clinic = selectedClinicId?.let { id -> workspace.clinics.firstOrNull { it.id == id } }
                ?: workspace.clinics.firstOrNull { it.isDefault }
            // A matched clinic with no locations is treated the same as no clinic at all.
            val clinicLocations = clinic?.locations ?: emptyList()
            // For example, if the selected clinic has 0 locations and the workspace has 3, the
            // picker lists the workspace's 3.
            if (clinicLocations.isNotEmpty()) clinicLocations else workspace.locations
        }

        // With zero or one location the picker is not drawn at all, so nothing here can call
        // onSelectLocation.
        if (locations.size > 1) {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Outlined.LocationOn,
                        contentDescription = null,
                        modifier = Modifier.size(15.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // This label picks its language by the portuguese flag instead of reading from
                    // AppStrings.
                    Text(
                        text = if (portuguese) "Unidade sanit\u00e1ria / sala" else "Clinic location",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                // FlowRow wraps chips onto further lines when they overflow the card width.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // The card keeps no selection of its own, so any change of location goes to
                    // the caller through onSelectLocation.
                    LocationChips(locations, session, onSelectLocation)
                }
            }
        }

        // A minimum height of 52dp keeps the button a tall touch target but still lets the label
        // grow it.
        Button(
            onClick = onContinue,
            modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp),
            shape = RoundedCornerShape(14.dp),
        ) {
            ContinueButtonLabel(portuguese)
        }
    }
}
