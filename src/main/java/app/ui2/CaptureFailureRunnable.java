/*
 * Reports a capture failure to UI state: it clears the busy flag and sets a message, in Portuguese
 * or English, that depends on the mode.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

public final class CaptureFailureRunnable implements Runnable {
    public final int mode;
    public final boolean portuguese;
    public final MutableState busy;
    public final MutableState message;

    public CaptureFailureRunnable(boolean portuguese, MutableState busy, MutableState message, int mode) {
        this.mode = mode;
        this.portuguese = portuguese;
        this.busy = busy;
        this.message = message;
    }

    @Override
    public final void run() {
        // Mode 0 reports a still frame that could not be decoded, mode 1 a frame where no barcode
        // was read, and any other value a failed HD capture. Every branch sets busy to false
        // before setting the message, so the UI stops waiting whichever failure occurred.
        switch (this.mode) {
            case 0:
                Boolean bool = Boolean.FALSE;
                this.busy.setValue(bool);
                String msg = this.portuguese ? "Não foi possível capturar imagem" : "Could not decode still frame — try again";
                this.message.setValue(msg);
                return;
            case 1:
                Boolean bool2 = Boolean.FALSE;
                this.busy.setValue(bool2);
                String msg2 = this.portuguese ? "Código não lido — incline ligeiramente para evitar reflexo ou toque para focar" : "No barcode locked — tilt slightly to reduce hologram glare or tap to focus";
                this.message.setValue(msg2);
                return;
            default:
                Boolean bool3 = Boolean.FALSE;
                this.busy.setValue(bool3);
                String msg3 = this.portuguese ? "Falha na captura HD — tente novamente" : "HD capture failed — tap to focus and retry";
                this.message.setValue(msg3);
                return;
        }
    }
}
