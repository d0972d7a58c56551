/*
 * List extension adding h_2 appends, raw element reads, a raw view and s().
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.List;

public interface J_2 extends List {
    void k(h_2 byteString);

    Object w(int index);

    List F();

    J_2 s();
}
