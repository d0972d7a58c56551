/*
 * Returns a fixed value chosen by kind, with no state of its own. Kinds 0 and 5 return unit, 1 the
 * ConnectorKind serializer, and 2 to 4 the a() results of the three session helper classes. Kind 6
 * returns the dark clinical theme, 8 to 11 fixed l6 instances, and kind 7 always throws instead of
 * returning.
 */
package app.actions;

import com.zalnerix.scribesdk.session.SessionAudioDownloader;
import com.zalnerix.scribesdk.session.SessionContextReader;
import com.zalnerix.scribesdk.session.SessionsDocumentWriter;

import connector.ConnectorKind;

import ui.theme.ClinicalTheme;

public final class DefaultValueProvider implements O5.a_2 {
    // Selects which value a() returns.
    public final int kind;

    public DefaultValueProvider(int i) {
        this.kind = i;
    }

    @Override
    public Object a() {
        switch (this.kind) {
            case 0:
                return kotlin.Unit.INSTANCE;
            case 1:
                return ConnectorKind.serializer();
            case 2:
                return SessionAudioDownloader.a();
            case 3:
                return SessionContextReader.a();
            case 4:
                return SessionsDocumentWriter.a();
            case 5:
                return kotlin.Unit.INSTANCE;
            case 6:
                return ClinicalTheme.darkClinical;
            case 7:
                // An array serializer cannot be obtained from a class alone, so this kind always
                // throws.
                throw new kotlinx.serialization.f_2("It is not possible to retrieve an array serializer using KClass alone, use KType instead or ArraySerializer factory");
            case 8:
                return l6.B_2.b;
            case 9:
                return l6.u_2.b;
            case 10:
                return l6.r_2.b;
            case 11:
                return l6.y_2.b;
            // Every kind above 11, and any negative kind, returns l6.g_2.b.
            default:
                return l6.g_2.b;
        }
    }
}
