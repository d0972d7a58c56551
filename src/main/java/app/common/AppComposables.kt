/*
 * Holds the settings and vitals screens, a numeric text field, and a logger accessor. Each screen
 * builds a padded, evenly spaced lazy list and hands its callbacks and state to settingsMenuItems
 * or vitalsFormItems, which fill in the rows. The vitals screen keeps its own field state here and
 * passes both the state holders and a reset lambda down, so the rows can edit and clear the form.
 * getLogger builds a LoggerCache on first use, stores it in loggerCache, and returns the cached
 * EventLogger for a name.
 */
package app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.clinic.AppUiState
import app.logging.LoggerCache
import app.strings.AppStrings
import androidx.compose.foundation.lazy.LazyColumn as ScreenLazyContent
import androidx.compose.material3.Text as TextFieldContent
import androidx.compose.material3.OutlinedTextField as TextFieldStyled
import app.updater.AppUpdateState

@JvmField
var loggerCache: LoggerCache? = null

@Composable
fun showSettingsMenu(
        ui: AppUiState,
        strings: AppStrings,
        onLanguageChange: (String) -> Unit,
        onSwitchLocation: (String) -> Unit,
        onSetCorrectionPoint: (() -> Unit)?,
        updateState: AppUpdateState?,
        onCheckForUpdates: (() -> Unit)?,
        onInstallUpdate: (() -> Unit)?,
        onSettingsAction: (() -> Unit)?,
        onSignOut: () -> Unit
) {
        // The language check is made once per composition and passed down as a flag rather than as
        // the raw language string.
        val isPt = ui.language == "pt"
        ScreenLazyContent(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                                horizontal = 18.dp,
                                vertical = 16.dp
                        ),
                verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
                settingsMenuItems(
                        updateState = updateState,
                        ui = ui,
                        onSetCorrectionPoint = onSetCorrectionPoint,
                        strings = strings,
                        isPt = isPt,
                        onLanguageChange = onLanguageChange,
                        onSwitchLocation = onSwitchLocation,
                        onInstallUpdate = onInstallUpdate,
                        onSettingsAction = onSettingsAction,
                        onCheckForUpdates = onCheckForUpdates,
                        onSignOut = onSignOut
                )
        }
}

@Composable
fun showVitalsForm(
        ui: AppUiState,
        strings: AppStrings,
        onSelectPatient: (String) -> Unit,
        onSaveVitals: (String, String, String) -> Unit
) {
        // These holders survive recomposition through remember, but not recreation of the
        // activity. The optional code starts as null and every text field starts empty.
        val code = remember { mutableStateOf<String?>(null) }
        val name = remember { mutableStateOf("") }
        val sys = remember { mutableStateOf("") }
        val dia = remember { mutableStateOf("") }
        val hr = remember { mutableStateOf("") }
        val temp = remember { mutableStateOf("") }
        val spo2 = remember { mutableStateOf("") }
        val weight = remember { mutableStateOf("") }
        val isEn = strings.lang == "en"

        // Resets every field of the form
        val clearFields: () -> Unit = remember {
                {
                        code.value = null
                        name.value = ""
                        sys.value = ""
                        dia.value = ""
                        hr.value = ""
                        temp.value = ""
                        spo2.value = ""
                        weight.value = ""
                }
        }

        ScreenLazyContent(
                modifier = Modifier.fillMaxSize().imePadding(),
                contentPadding = PaddingValues(
                                horizontal = 18.dp,
                                vertical = 16.dp
                        ),
                verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
                vitalsFormItems(
                        ui = ui,
                        strings = strings,
                        onSaveVitals = onSaveVitals,
                        onSelectPatient = onSelectPatient,
                        code = code,
                        name = name,
                        spo2 = spo2,
                        isEn = isEn,
                        sys = sys,
                        dia = dia,
                        hr = hr,
                        temp = temp,
                        weight = weight,
                        clearFields = clearFields
                )
        }
}

@Composable
fun showLabeledField(
        label: String,
        value: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier
) {
        TextFieldStyled(
                value = value,
                onValueChange = onValueChange,
                modifier = modifier,
                label = {
                        TextFieldContent(
                                text = label,
                                color = androidx.compose.ui.graphics.Color.Unspecified,
                                overflow = androidx.compose.ui.text.style.TextOverflow.Clip
                        )
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                shape = RoundedCornerShape(12.dp)
        )
}

@Synchronized
fun getLogger(name: String): EventLogger {
        // Bit 1 marks enableFirelog as set, bit 2 firelogEventType
        val setFlags: Byte = (0 or 1 or 2).toByte()
        if (setFlags.toInt() == 3) {
                val options = LoggerOptions(name, 1)
                if (loggerCache == null) {
                        loggerCache = LoggerCache(1)
                }
                // The cached entry is cast, so an entry that is not an EventLogger raises
                // ClassCastException.
                return loggerCache!!.get(options) as EventLogger
        }
        val builder = StringBuilder()
        // The message names each property whose bit is clear in setFlags.
        if ((setFlags.toInt() and 1) == 0) {
                builder.append(" enableFirelog")
        }
        if ((setFlags.toInt() and 2) == 0) {
                builder.append(" firelogEventType")
        }
        throw IllegalStateException("Missing required properties:" + builder.toString())
}
