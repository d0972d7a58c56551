/*
 * Performs the same field operations as K_2 for fields that always hold a D_2 whose c_3 flag
 * decides whether it can be appended to in place.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.List;

public final class L_2 extends M_2 {

    /**
     * Clears c_3 on the stored list itself rather than replacing it.
     */
    @Override
    public final void a(long offset, Object obj) {
        ((b_2) (D_2) t0_2.c.i(offset, obj)).c_3 = false;
    }

    @Override
    public final void b(long offset, Object obj, Object obj2) {
        s0_2 unsafe = t0_2.c;
        D_2 protobufList = (D_2) unsafe.i(offset, obj);
        List protobufList2 = (D_2) unsafe.i(offset, obj2);
        int size = protobufList.size();
        int size2 = protobufList2.size();
        if (size > 0 && size2 > 0) {
            D_2 protobufList3 = protobufList;
            // A target with c_3 false is first copied to capacity size plus size2, and the append
            // goes to that copy.
            if (!((b_2) protobufList).c_3) {
                protobufList3 = protobufList.f(size2 + size);
            }
            protobufList3.addAll(protobufList2);
            protobufList = protobufList3;
        }
        // With an empty target, obj2's list object itself is stored and shared.
        if (size > 0) {
            protobufList2 = protobufList;
        }
        t0_2.p(offset, obj, protobufList2);
    }

    @Override
    public final List c(long offset, Object obj) {
        D_2 protobufList = (D_2) t0_2.c.i(offset, obj);
        if (!((b_2) protobufList).c_3) {
            int size = protobufList.size();
            // Growth rule: an empty list gets capacity 10, otherwise the capacity doubles, so size
            // 4 becomes a copy with capacity 8.
            protobufList = protobufList.f(size == 0 ? 10 : size * 2);
            t0_2.p(offset, obj, protobufList);
        }
        return protobufList;
    }
}
