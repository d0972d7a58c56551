/*
 * Opens the system share chooser for a post-consult care card. The message starts from
 * ComposeHelpers.buildMessage, given the facility name and a label in Portuguese or English. The
 * eScript code, a newline and the care card URL are then appended. The subject is a fixed
 * organisation prefix followed by the code.
 */
package app.actions;

import ai.tellenex.app.MainActivity;

import android.content.Intent;

import app.data.PostConsultBundle;
import app.network.ComposeHelpers;

public final class ShareCareCardAction implements O5.a_2 {
    public final boolean portuguese;
    public final PostConsultBundle card;
    public final MainActivity activity;

    public ShareCareCardAction(boolean portuguese, PostConsultBundle postConsultBundle, MainActivity mainActivity) {
        this.portuguese = portuguese;
        this.card = postConsultBundle;
        this.activity = mainActivity;
    }

    @Override
    public Object a() {
        boolean portuguese = this.portuguese;
        PostConsultBundle postConsultBundle = this.card;
        String str = postConsultBundle.getCareCardUrl();
        String str2 = postConsultBundle.getFacilityName();
        // With code "A1" and URL u, the message ends with "A1", a newline, then u; only the label
        // differs between the two languages.
        String buildMessage = portuguese ? ComposeHelpers.buildMessage(str2, " \u2014 Cartão Digital\nCódigo: ").append(postConsultBundle.getEscriptCode()).append("\n").append(str).toString() : ComposeHelpers.buildMessage(str2, " \u2014 Digital Care Card\nPharmacy code: ").append(postConsultBundle.getEscriptCode()).append("\n").append(str).toString();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // The subject uses the raw code even when the chooser title below falls back to its
        // default.
        intent.putExtra("android.intent.extra.SUBJECT", "Meridian Health " + postConsultBundle.getEscriptCode());
        intent.putExtra("android.intent.extra.TEXT", buildMessage);
        String str3 = postConsultBundle.getEscriptCode();
        // The chooser title is the code itself unless it is blank, in which case the
        // fixed English title is used.
        if (kotlin.text.StringsKt.isBlank(str3)) {
            str3 = "Share Care Card";
        }
        this.activity.startActivity(Intent.createChooser(intent, str3));
        return kotlin.Unit.INSTANCE;
    }
}
