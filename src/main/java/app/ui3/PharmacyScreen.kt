/*
 * Renders the pharmacy page: a code box, look-up and scan buttons, an error message and a card for
 * the prescription found. PharmacyContent opens a restart group, draws Pharmacy with plain lambdas
 * that forward to its callbacks, and registers ScanActionInvoker to run the screen again with the
 * same arguments. The typed code is the only state kept here. The lookup result, busy flag,
 * message and dispensed flag all come from the caller, which must pass new values after each
 * lookup or dispense for the card to change.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.PharmacyLookupResult
import app.ui2.ScanActionInvoker

/**
 * The pharmacy: a prescription code typed or scanned is looked up; the prescription found can be
 * dispensed once (a second dispense is refused: [alreadyDispensed]).
 */
object PharmacyScreen {
    /**
     * Compiled form: the screen in its restart group, which its restart lambda (the first commit's
     * ScanActionInvoker) runs again when the screen's state changes.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun PharmacyContent(
        alreadyDispensed: Boolean, portuguese: Boolean, result: PharmacyLookupResult?, busy: Boolean, message: String,
        onScan: O5.a_2, onLookup: O5.c_2, onDispense: O5.a_2, composer: Composer, changed: Int,
    ) {
        // The fixed key identifies this group among its siblings across recompositions.
        val group = composer.startRestartGroup(-1436210944)
        A0.emit(group) { Pharmacy(alreadyDispensed, portuguese, result, busy, message, { onScan() }, { onLookup(it) }, { onDispense() }) }
        // endRestartGroup can return null, and then no restart lambda is set. Otherwise
        // ScanActionInvoker is stored to redraw the screen with the same arguments and changed
        // flags.
        group.endRestartGroup()?.updateScope(
            ScanActionInvoker(alreadyDispensed, portuguese, result, busy, message, onScan, onLookup, onDispense, changed) as (Composer, Int) -> Unit,
        )
    }

    @Composable
    fun Pharmacy(
        alreadyDispensed: Boolean, portuguese: Boolean, result: PharmacyLookupResult?, busy: Boolean, message: String,
        onScan: () -> Unit, onLookup: (String) -> Unit, onDispense: () -> Unit,
    ) {
        // The code survives recomposition but starts empty again whenever the screen re-enters the
        // composition.
        val code = remember { mutableStateOf("") }
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(if (portuguese) "Farmácia" else "Pharmacy", style = MaterialTheme.typography.headlineSmall)
            OutlinedTextField(
                code.value, { code.value = it }, Modifier.fillMaxWidth(), singleLine = true,
                label = { Text(if (portuguese) "Código da receita" else "Prescription code") },
                shape = RoundedCornerShape(12.dp),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Looks up the trimmed code; the button is disabled while the box is blank or busy
                // is true.
                Button(onClick = { onLookup(code.value.trim()) }, enabled = code.value.isNotBlank() && !busy) {
                    Text(if (portuguese) "Procurar" else "Look up")
                }
                // Scanning stays enabled even while busy.
                OutlinedButton(onClick = onScan) { Text(if (portuguese) "Ler QR" else "Scan QR") }
            }
            if (message.isNotBlank()) Text(message, color = MaterialTheme.colorScheme.error)
            if (result != null) {
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Text(result.patientName, style = MaterialTheme.typography.titleMedium)
                        Text(result.facilityName + " · " + result.code)
                        // Each line joins the non-null quantity and instructions after a space.
                        // Quantity "20" with no instructions gives "• Name 20"; with neither, only
                        // the trailing prefix space is left.
                        result.medications.forEach { line ->
                            Text("• " + line.name + listOfNotNull(line.quantity, line.instructions).joinToString(" · ", prefix = " "))
                        }
                        // Either the caller's flag or a stored dispensedAt marks the prescription
                        // as dispensed, and then no dispense button is offered.
                        val dispensed = alreadyDispensed || result.dispensedAt != null
                        if (dispensed) {
                            // dispensedAt is appended after a space when present. With only
                            // alreadyDispensed set, the text ends at the label.
                            Text((if (portuguese) "Já dispensado" else "Already dispensed") + result.dispensedAt?.let { " $it" }.orEmpty())
                        } else {
                            Button(onClick = onDispense, enabled = !busy, modifier = Modifier.fillMaxWidth()) {
                                Text(if (portuguese) "Dispensar" else "Dispense")
                            }
                        }
                    }
                }
            }
        }
    }
}
