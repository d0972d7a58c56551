/*
 * Composable content lambda that draws one of four pieces chosen by kind. Kind 0 hands a host
 * state to I1_2.h. Kind 1 shows a patient lookup result's source label. Kind 2 shows a duplicate
 * patient's label. Any other kind shows a workspace country code. Each text branch reads its
 * colour and text style through composerImpl.k, then calls H2_2.b with that string.
 */
package app.actions;

import A0.H2_2;
import A0.I1_2;
import A0.K2_2;
import A0.N_2;

import app.data.PatientDuplicate;
import app.data.PatientLookupResult;

import connector.WorkspaceProfile;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;


public final class SectionContentRenderer implements O5.e_2 {
    // Selects which content invoke() draws.
    public final int kind;
    /**
     * The single input for the chosen kind: an m2_2 for 0, a PatientLookupResult for 1, a
     * PatientDuplicate for 2 and a WorkspaceProfile otherwise.
     */
    public final Object exports;

    public SectionContentRenderer(int i, Object obj) {
        this.kind = i;
        this.exports = obj;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // In every branch the composer skips the content when nothing has changed.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Content is produced unless the low two bits of the second argument equal 2 and
                // B() returns true; only in that case is P() called instead.
                if ((((Number) obj2).intValue() & 3) != 2 || !((Composer) composer).getSkipping()) {
                    I1_2.h((SnackbarHostState) this.exports, null, null, composer, 6);
                } else {
                    ((Composer) composer).skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((Composer) composer2).getSkipping()) {
                    PatientLookupResult patientLookupResult2 = (PatientLookupResult) this.exports;
                    Composer composerImpl = (Composer) composer2;
                    // Kind 1 uses text style o and colour d; kind 2 keeps colour d but uses style
                    // n.
                    TextStyle textStyle = ((Typography) composerImpl.consume(K2_2.a)).getLabelSmall();
                    long color = A0.Theme.getD(((ColorScheme) composerImpl.consume(N_2.a)));
                    // Kinds 1 and 2 pass 10 as the first b_2.g value, 4 and 6 as the second; the
                    // default kind passes 9 and 5.
                    H2_2.b(patientLookupResult2.getSourceLabel(), androidx.compose.foundation.layout.b_2.g(P0.m_2.a, 10, 4), color, 0L, null, null, 0L, 0L, 0, false, 0, 0, textStyle, composer2, 48, 0, 65528);
                    // Breaking out of the switch reaches the shared unit return at the end, the
                    // same value kind 0 returns directly.
                    break;
                } else {
                    ((Composer) composer2).skipToGroupEnd();
                    break;
                }
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((Composer) composer3).getSkipping()) {
                    PatientDuplicate patientDuplicate2 = (PatientDuplicate) this.exports;
                    String name2 = patientDuplicate2.name;
                    // A blank name or uuid becomes null, so it enters the
                    // array as null rather than as its text.
                    if (kotlin.text.StringsKt.isBlank(name2)) {
                        name2 = null;
                    }
                    String value = patientDuplicate2.uuid;
                    if (kotlin.text.StringsKt.isBlank(value)) {
                        value = null;
                    }
                    // The array always has two slots, name then "ID <uuid>"; with uuid "42" the
                    // second slot is "ID 42", and a null uuid puts null there rather than "ID
                    // null".
                    String label = String.join(" \u00b7 ", kotlin.collections.CollectionsKt.listOfNotNull(new String[]{name2, value != null ? "ID ".concat(value) : null}));
                    Composer composerImpl2 = (Composer) composer3;
                    long color2 = A0.Theme.getD(((ColorScheme) composerImpl2.consume(N_2.a)));
                    H2_2.b(label, androidx.compose.foundation.layout.b_2.g(P0.m_2.a, 10, 6), color2, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((Typography) composerImpl2.consume(K2_2.a)).getLabelMedium(), composer3, 48, 0, 65528);
                    break;
                } else {
                    ((Composer) composer3).skipToGroupEnd();
                    break;
                }
            default:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((Composer) composer4).getSkipping()) {
                    Composer composerImpl3 = (Composer) composer4;
                    // Colour s is used here instead of the d used by kinds 1 and 2.
                    long color3 = A0.Theme.getS(((ColorScheme) composerImpl3.consume(N_2.a)));
                    H2_2.b(((WorkspaceProfile) this.exports).getCountryCode(), androidx.compose.foundation.layout.b_2.g(P0.m_2.a, 9, 5), color3, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((Typography) composerImpl3.consume(K2_2.a)).getLabelMedium(), composer4, 48, 0, 65528);
                    break;
                } else {
                    ((Composer) composer4).skipToGroupEnd();
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
