/*
 * Supplies one of two composable sections through a plain (Composer, Int) function object, chosen
 * by `which`, which only the constructors set. Section 0 is a cancel button above a note field
 * with a send button. Section 1 is a titled column of three document buttons. Two fields change
 * meaning by section: `valueState` is a MutableState<String> in section 0 but the sick-note
 * callback in section 1, and `extraAction` is the (String) -> Unit send handler in 0 but the
 * referral callback in 1. `isReadOnly` disables the send button in section 0 and all three
 * document buttons in section 1.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.outlined.MedicalInformation
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui3.ActionButton
import app.ui3.F4_2
import app.ui3.u4_2

class DocumentsSectionLambda : Function2<Composer, Int, Unit> {
    val which: Int
    val onPrescriptionClick: () -> Unit
    val isPortuguese: Boolean
    /**
     * Typed Any because each constructor stores a different type here; each section casts it back
     * to what its constructor stored.
     */
    val valueState: Any
    /**
     * Function<*> is the shared supertype of the one-argument send handler and the zero-argument
     * referral callback.
     */
    val extraAction: Function<*>
    val isReadOnly: Boolean

    constructor(
        onPrescriptionClick: () -> Unit,
        isPortuguese: Boolean,
        valueState: MutableState<String>,
        extraAction: (String) -> Unit,
        isReadOnly: Boolean
    ) {
        // Fixing `which` in the constructor ties the stored field types to the section that later
        // casts them.
        which = 0
        this.onPrescriptionClick = onPrescriptionClick
        this.isPortuguese = isPortuguese
        this.valueState = valueState
        this.extraAction = extraAction
        this.isReadOnly = isReadOnly
    }

    constructor(
        isPortuguese: Boolean,
        isReadOnly: Boolean,
        onPrescriptionClick: () -> Unit,
        onSickNote: () -> Unit,
        onReferral: () -> Unit
    ) {
        which = 1
        this.isPortuguese = isPortuguese
        this.isReadOnly = isReadOnly
        this.onPrescriptionClick = onPrescriptionClick
        this.valueState = onSickNote
        this.extraAction = onReferral
    }

    override fun invoke(p1: Composer, p2: Int) {
        // Any value other than 0 shows the documents section; the constructors only ever set 0 or
        // 1.
        val content: @Composable () -> Unit = when (which) {
            0 -> (@Composable { textFieldSection() })
            else -> (@Composable { documentsSection() })
        }
        // A composable lambda is compiled to a (Composer, Int) -> Unit function
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(p1, p2)
    }

    @Composable
    private fun textFieldSection() {
        @Suppress("UNCHECKED_CAST")
        val note = valueState as MutableState<String>
        @Suppress("UNCHECKED_CAST")
        val onSend = extraAction as (String) -> Unit
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // This cancel button runs `onPrescriptionClick` and has no enabled rule, so it stays
            // usable even when `isReadOnly` is true.
            OutlinedButton(
                onClick = onPrescriptionClick,
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RoundedCornerShape(14.dp)
            ) {
                Text(if (isPortuguese) "Cancelar" else "Cancel")
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                OutlinedTextField(
                    value = note.value,
                    onValueChange = { note.value = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text("…") },
                    shape = RoundedCornerShape(12.dp)
                )
                Button(
                    onClick = { onSend(note.value) },
                    enabled = !isReadOnly && !note.value.isBlank(),
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = PaddingValues(16.dp, 15.dp, 16.dp, 15.dp)
                ) {
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
                }
            }
        }
    }

    @Composable
    private fun documentsSection() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {

            val title = if (isPortuguese)
                "Documentos da consulta (PDF)"
            else
                "Post-consult documents (PDF)"
            Text(text = title, style = MaterialTheme.typography.titleSmall)

            // One flag for all three buttons: read-only mode disables every document action
            // together.
            val enabled = !isReadOnly

            ActionButton(
                icon = u4_2.a(),
                label = if (isPortuguese) "Receita Médica" else "Prescription (eScript)",
                subtitle = if (isPortuguese)
                    "Imprimir ou guardar PDF com QR"
                else
                    "Print or save PDF with Pharmacy QR",
                enabled = enabled,
                onClick = onPrescriptionClick
            )

            @Suppress("UNCHECKED_CAST")
            ActionButton(
                icon = Icons.Outlined.MedicalInformation,
                label = if (isPortuguese) "Atestado Médico" else "Sick Note / Medical Certificate",
                subtitle = if (isPortuguese)
                    "Certificado oficial para trabalho ou escola"
                else
                    "Signed certificate for work or school",
                enabled = enabled,
                onClick = valueState as () -> Unit
            )

            @Suppress("UNCHECKED_CAST")
            ActionButton(
                icon = F4_2.a(),
                label = if (isPortuguese) "Guia de Referência" else "Hospital Referral Letter",
                subtitle = if (isPortuguese)
                    "Resumo clínico completo com contra-referência"
                else
                    "Full clinical summary with vitals & labs",
                enabled = enabled,
                onClick = extraAction as () -> Unit
            )
        }
    }
}
