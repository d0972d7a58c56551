/*
 * Runs one of two deferred jobs through a(). One passes an item to a callback. The other drives a
 * w6.u_2 reader over a w6.q_2 connection until input ends, then closes the connection with codes
 * that reflect how reading stopped.
 */
package app.ui2;

import java.io.IOException;

public final class Http2ReaderTask implements O5.a_2 {
  public final int caseId;
  public final Object target;
  public final Object payload;
  public Http2ReaderTask(O5.c_2 callback, app.data.Item item)
  {
    this.caseId=0;
    this.target=callback;
    this.payload=item;
  }
  public Http2ReaderTask(w6.q_2 connection, w6.u_2 reader)
  {
    this.caseId=1;
    this.payload=connection;
    this.target=reader;
  }
  @Override
  public final Object a() {
    switch(caseId)
    {
      case 0:
        {
          ((O5.c_2) target).invoke((app.data.Item) payload);
          return kotlin.Unit.INSTANCE;
        }
      default:
        {
          w6.q_2 connection = (w6.q_2) payload;
          w6.u_2 reader = (w6.u_2) target;
          // Both codes start as INTERNAL_ERROR. The finally block reports this, with
          // errorException still null, if something other than an IOException escapes the try.
          w6.c_2 connectionErrorCode = w6.c_2.INTERNAL_ERROR;
          w6.c_2 streamErrorCode = w6.c_2.INTERNAL_ERROR;
          IOException errorException = null;
          try {
            // The first read passes true; a false result is turned into an IOException, so it ends
            // with PROTOCOL_ERROR like any other read failure.
            if (!reader.c(true, this)) {
              throw new IOException("Required SETTINGS preface not received");
            }
            // Read frames until the stream is exhausted.
            while (reader.c(false, this)) {}
            connectionErrorCode = w6.c_2.NO_ERROR;
            streamErrorCode = w6.c_2.CANCEL;
          } catch (IOException e) {
            errorException = e;
            connectionErrorCode = w6.c_2.PROTOCOL_ERROR;
            streamErrorCode = w6.c_2.PROTOCOL_ERROR;
          } finally {
            connection.c(connectionErrorCode, streamErrorCode, errorException);
            q6.b_2.d(reader);
          }
          return kotlin.Unit.INSTANCE;
        }
    }
  }
}
