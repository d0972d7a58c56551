package api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        // Message is c, then ": ", then h; a null h is written as empty text rather than "null".
        super(status.c + ": " + (status.h == null ? "" : status.h));
        this.status = status;
    }
}
