/*
 * Renders the inside of a button as one of twenty fixed layouts picked by an integer index. Each
 * layout is either a label alone or a decorative icon and a label separated by a spacer. The label
 * text is chosen by a Portuguese-or-English flag. Both values are fixed at construction, so an
 * instance always draws the same content. invoke is a composable operator taking a RowScope, so
 * the instance can be called like a function from a Row's content, where the icon, spacer and text
 * line up horizontally. Index values outside 0 to 19 fall through to a sign-out label.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import glyphs.DefaultIcons
import glyphs.QrScanIcon
import glyphs.ShareIcon
import app.ui3.AddLinkIcon
import icons.ForwardIcon
import icons.PharmacyIcon
import app.ui3.ShieldIconHolder
import icons.SwitchWorkspaceIcon

/**
 * Content slot for the app's buttons.
 * [index] selects which button's content is shown; [portuguese] selects the
 * Portuguese label instead of the English one.
 */
class ClinicButtonContent(
    private val index: Int,
    private val portuguese: Boolean,
) {

    /** Emits the button content for this index. */
    @Composable
    operator fun invoke(scope: RowScope) = when (index) {

        0 -> {
            // Every icon in this class passes a null content description, which marks it
            // decorative, so screen readers announce only the label text.
            Icon(
                imageVector = DefaultIcons.update,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            // Most 18dp icons here are followed by a 6dp gap; the 20dp icons in cases 7, 8 and 11
            // use 8dp instead.
            Spacer(Modifier.size(6.dp))
            // SemiBold is set only here and in case 17; other cases keep the default weight of the
            // surrounding text style.
            Text(
                text = if (portuguese) "Actualizar agora" else "Update now",
                fontWeight = FontWeight.SemiBold
            )
        }

        1 -> Text(
            text = if (portuguese) "Permitir câmara" else "Enable camera",
        )

        2 -> Text(
            text = if (portuguese) "Continuar" else "Stay",
        )

        3 -> {
            Icon(
                imageVector = SwitchWorkspaceIcon.icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            // Unlike the other 18dp icons, this one is followed by an 8dp gap rather than 6dp.
            Spacer(Modifier.size(8.dp))
            Text(
                text = if (portuguese) "Mudar de clínica / ambiente" else "Switch clinic workspace",
            )
        }

        // Cases 4, 5, 6, 11 and 13 use labelLarge from the theme; cases without a style argument
        // keep the ambient text style.
        4 -> Text(
            text = if (portuguese) "Entrar com Eka para abrir processo clínico" else "Sign in with Eka to open clinic record",
            style = MaterialTheme.typography.labelLarge,
        )

        5 -> Text(
            text = if (portuguese) "Voltar ao início de sessão" else "Back to sign in",
            style = MaterialTheme.typography.labelLarge,
        )

        6 -> Text(
            text = if (portuguese) "Ir directo à Consulta (Eka Scribe)" else "Go straight to Consult (Eka Scribe)",
            style = MaterialTheme.typography.labelLarge,
        )

        7 -> {
            Icon(
                imageVector = QrScanIcon.icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(Modifier.size(8.dp))
            Text(
                text = if (portuguese) "Ler QR da Receita" else "Scan Care Card QR",
            )
        }

        8 -> {
            // Cases 8 and 12 share ShieldIconHolder.icon, drawn at 20dp here and 18dp there with
            // different labels.
            Icon(
                imageVector = ShieldIconHolder.icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(Modifier.size(8.dp))
            Text(
                text = if (portuguese) "Confirmar entrega" else "Mark as dispensed",
            )
        }

        9 -> Text(
            text = if (portuguese) "Testar bloqueio de duplicado" else "Test duplicate dispense block",
        )

        10 -> {
            Icon(
                imageVector = ShareIcon.icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(Modifier.size(6.dp))
            // maxLines = 1 keeps the label on a single line when the row is narrow, as in cases 14
            // and 18.
            Text(
                text = if (portuguese) "WhatsApp / Enviar" else "Share / WhatsApp",
                maxLines = 1,
            )
        }

        11 -> {
            Icon(
                imageVector = PharmacyIcon.icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(Modifier.size(8.dp))
            Text(
                text = if (portuguese) "Verificar e dispensar na Farmácia" else "Verify & Dispense at Pharmacy",
                style = MaterialTheme.typography.labelLarge,
            )
        }

        12 -> {
            Icon(
                imageVector = ShieldIconHolder.icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(Modifier.size(6.dp))
            Text(
                text = if (portuguese) "Concluir e atender próximo doente" else "Done · See next patient",
            )
        }

        // Shows the name of the language that is not currently selected: English when portuguese
        // is true, Português otherwise.
        13 -> Text(
            text = if (portuguese) "English" else "Português",
            style = MaterialTheme.typography.labelLarge,
        )

        14 -> {
            // At 16dp this is the smallest icon in the class; case 18 uses the same
            // AddLinkIcon.addLink at 18dp.
            Icon(
                imageVector = AddLinkIcon.addLink,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            Spacer(Modifier.size(6.dp))
            Text(
                text = if (portuguese) "URL da clínica" else "Custom URL",
                maxLines = 1,
            )
        }

        // Shares the Portuguese label Ligar with case 19, while the English labels differ (Add
        // versus Connect).
        15 -> Text(
            text = if (portuguese) "Ligar" else "Add",
        )

        // onSurfaceVariant with labelSmall makes this label smaller and more muted than the other
        // cases.
        16 -> Text(
            text = if (portuguese) "Explorar ambiente de formação (sandbox)" else "Open training sandbox (no sign-in)",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )

        // The only case whose icon follows the text, so the icon trails the label instead of
        // leading it.
        17 -> {
            Text(
                text = if (portuguese) "Entrar na clínica" else "Enter clinic",
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.size(8.dp))
            Icon(
                imageVector = ForwardIcon.icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
        }

        18 -> {
            Icon(
                imageVector = AddLinkIcon.addLink,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(Modifier.size(6.dp))
            Text(
                text = if (portuguese) "Adicionar clínica" else "Add custom clinic",
                maxLines = 1,
            )
        }

        // Index 19 is the last explicit case; any other value, negative or above 19, reaches the
        // else branch and renders Sign out in the theme's error colour with titleSmall style.
        19 -> Text(
            text = if (portuguese) "Ligar" else "Connect",
        )

        else -> Text(
            text = if (portuguese) "Terminar sessão" else "Sign out",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.titleSmall,
        )
    }

}
