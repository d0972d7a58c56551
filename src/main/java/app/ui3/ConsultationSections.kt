package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.data.PostConsultBundle
import ui.theme.ClinicalColors
import ui.theme.accent

// The sections of the post-consult screen (ConsultationActions).

/** What the share button sends: the bundle's WhatsApp link. */
val PostConsultBundle.shareText: String get() = whatsappUrl

/** The ordered tests and advice of the consult. */
val PostConsultBundle.investigations: List<Any?> get() = advice

@Composable
fun PostConsultHeader(bundle: PostConsultBundle, colors: ClinicalColors, portuguese: Boolean) =
    Column(Modifier16, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(if (portuguese) "Consulta concluída" else "Consult finished", color = colors.accent)
        Text(bundle.patientName, color = Color.White, style = MaterialTheme.typography.headlineSmall)
        Text(bundle.facilityName, color = Color.White)
        if (bundle.escriptCode.isNotBlank()) {
            Text((if (portuguese) "Código da receita: " else "Prescription code: ") + bundle.escriptCode, color = Color.White)
        }
        bundle.followUpDate?.let { Text((if (portuguese) "Retorno: " else "Follow-up: ") + it, color = Color.White) }
    }

@Composable
fun ShareSection(portuguese: Boolean, bundle: PostConsultBundle, onShareWhatsApp: () -> Unit, onOpenCareCard: () -> Unit) =
    Row(Modifier16, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        if (bundle.shareText.isNotBlank()) TextButton(onClick = onShareWhatsApp) { Text(if (portuguese) "Partilhar" else "Share") }
        if (bundle.careCardUrl.isNotBlank()) {
            TextButton(onClick = onOpenCareCard) { Text(if (portuguese) "Abrir cartão" else "Open care card") }
        }
    }

@Composable
fun PrintSection(
    portuguese: Boolean, pharmacyBlocked: Boolean, onPrintPrescription: () -> Unit, onPrintSickNote: () -> Unit,
    onPrintReferral: () -> Unit,
) = Column(Modifier16, verticalArrangement = Arrangement.spacedBy(8.dp)) {
    ActionButton(
        glyphs.ShareIcon.icon, if (portuguese) "Receita" else "Prescription",
        if (portuguese) "Imprimir a receita" else "Print the prescription", true, onPrintPrescription,
    )
    ActionButton(
        glyphs.ShareIcon.icon, if (portuguese) "Atestado" else "Sick note",
        if (portuguese) "Imprimir o atestado" else "Print the sick note", true, onPrintSickNote,
    )
    ActionButton(
        glyphs.ShareIcon.icon, if (portuguese) "Referência" else "Referral",
        if (portuguese) "Imprimir a carta de referência" else "Print the referral letter", true, onPrintReferral,
    )
}

@Composable
fun ClinicalItemsSection(portuguese: Boolean, bundle: PostConsultBundle) =
    Column(Modifier16, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (bundle.medications.isNotEmpty()) {
            Text(if (portuguese) "Medicamentos" else "Medications", style = MaterialTheme.typography.titleSmall)
            bundle.medications.forEach { Text("• $it") }
        }
        if (bundle.investigations.isNotEmpty()) {
            Text(if (portuguese) "Exames e conselhos" else "Tests and advice", style = MaterialTheme.typography.titleSmall)
            bundle.investigations.forEach { Text("• $it") }
        }
    }

@Composable
fun PharmacyButtonLabel(portuguese: Boolean) = Text(if (portuguese) "Ir para a farmácia" else "Go to pharmacy")

@Composable
fun NextPatientButtonLabel(portuguese: Boolean) = Text(if (portuguese) "Próximo paciente" else "Next patient")

private val Modifier16 = androidx.compose.ui.Modifier.padding(16.dp)
