/*
 * The post-consult screen's pieces are a header, a share row, the print buttons, the visit summary
 * and two button labels. Each piece picks Portuguese or English text by its flag. Two extension
 * properties give the bundle's share link and diagnoses the names the shared summary code reads.
 * The header and the share row take the same 16 dp padding.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.ui2.DocumentsSectionLambda
import app.ui2.SummaryComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.data.PostConsultBundle
import ui.theme.ClinicalColors
import ui.theme.accent

// The sections of the post-consult screen (ConsultationActions).

/** What the share button sends: the bundle's WhatsApp link. */
val PostConsultBundle.shareText: String get() = whatsappUrl

/** What the visit summary lists beside the medications: the diagnoses. */
val PostConsultBundle.investigations: List<Any?> get() = diagnoses

/**
 * White text follows an accent status line; the prescription code appears only when it is not
 * blank, and the follow-up only when its date is not null.
 */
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

/**
 * The row is empty when both links are blank.
 */
@Composable
fun ShareSection(portuguese: Boolean, bundle: PostConsultBundle, onShareWhatsApp: () -> Unit, onOpenCareCard: () -> Unit) =
    Row(Modifier16, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Share appears only when the share link is not blank, and the care card button only when
        // its URL is not blank.
        if (bundle.shareText.isNotBlank()) TextButton(onClick = onShareWhatsApp) { Text(if (portuguese) "Partilhar" else "Share") }
        if (bundle.careCardUrl.isNotBlank()) {
            TextButton(onClick = onOpenCareCard) { Text(if (portuguese) "Abrir cartão" else "Open care card") }
        }
    }

/** The print card's buttons: the first commit's DocumentsSectionLambda (its case 1 takes these arguments). */
@Composable
fun PrintSection(
    portuguese: Boolean, pharmacyBlocked: Boolean, onPrintPrescription: () -> Unit, onPrintSickNote: () -> Unit,
    onPrintReferral: () -> Unit,
) = DocumentsSectionLambda(portuguese, pharmacyBlocked, onPrintPrescription, onPrintSickNote, onPrintReferral)(currentComposer, 0)

/** The visit summary: the first commit's SummaryComposable (kind 2). */
@Composable
fun ClinicalItemsSection(portuguese: Boolean, bundle: PostConsultBundle) = SummaryComposable(portuguese, bundle, 2)()

/**
 * Only the label is drawn here; the button and its click belong to the caller.
 */
@Composable
fun PharmacyButtonLabel(portuguese: Boolean) = Text(if (portuguese) "Ir para a farmácia" else "Go to pharmacy")

@Composable
fun NextPatientButtonLabel(portuguese: Boolean) = Text(if (portuguese) "Próximo paciente" else "Next patient")

/**
 * This one padding modifier is used by both the header and the share row.
 */
private val Modifier16 = androidx.compose.ui.Modifier.padding(16.dp)
