/*
 * Manages list-valued fields that are read with t0_2.c.i and written back with t0_2.p at an offset
 * within an object. d makes sure the field holds a list that can take i more elements, replacing
 * empty, unmodifiable or o0_2 lists with fresh ones. c calls d with 10, and b calls it before
 * appending another object's list. a swaps the field or flags it in place to freeze it.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class K_2 extends M_2 {
    /**
     * Class of the JDK unmodifiable-list wrapper: d copies such lists before they are used, and a
     * leaves them as they are.
     */
    public static final Class c = Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();

    public static List d(int i, long offset, Object obj) {
        List emptyList;
        List list = (List) t0_2.c.i(offset, obj);
        // An empty field is replaced rather than copied, using capacity i and a matching kind of
        // list: I_2 for a J_2, f(i) for a c0_2 that is also a D_2, and an ArrayList otherwise.
        if (list.isEmpty()) {
            if (list instanceof J_2) {
                emptyList = new I_2(i);
            } else if ((list instanceof c0_2) && (list instanceof D_2)) {
                emptyList = ((D_2) list).f(i);
            } else {
                emptyList = new ArrayList<>(i);
            }
            t0_2.p(offset, obj, emptyList);
            return emptyList;
        } else if (c.isAssignableFrom(list.getClass())) {
            ArrayList arrayList = new ArrayList(list.size() + i);
            arrayList.addAll(list);
            t0_2.p(offset, obj, arrayList);
            return arrayList;
        } else if (list instanceof o0_2) {
            I_2 copy = new I_2(list.size() + i);
            copy.addAll((o0_2) list);
            t0_2.p(offset, obj, copy);
            return copy;
        } else if (!(list instanceof c0_2) || !(list instanceof D_2)) {
            return list;
        } else {
            D_2 protobufList = (D_2) list;
            // With c_3 true the list is returned for use in place; otherwise it is copied with
            // room for its size plus i.
            if (((b_2) protobufList).c_3) {
                return list;
            }
            D_2 copy = protobufList.f(list.size() + i);
            t0_2.p(offset, obj, copy);
            return copy;
        }
    }

    @Override
    public final void a(long offset, Object obj) {
        Object obj2;
        List list = (List) t0_2.c.i(offset, obj);
        // A J_2 is replaced by its s(), a c0_2/D_2 list has c_3 cleared in place, other lists are
        // wrapped unmodifiable, and lists that are already unmodifiable are left alone.
        if (list instanceof J_2) {
            obj2 = ((J_2) list).s();
        } else if (!c.isAssignableFrom(list.getClass())) {
            if ((list instanceof c0_2) && (list instanceof D_2)) {
                b_2 protobufList = (b_2) (D_2) list;
                if (protobufList.c_3) {
                    protobufList.c_3 = false;
                }
                return;
            }
            obj2 = Collections.unmodifiableList(list);
        } else {
            return;
        }
        t0_2.p(offset, obj, obj2);
    }

    @Override
    public final void b(long offset, Object obj, Object obj2) {
        List merged;
        List list = (List) t0_2.c.i(offset, obj2);
        List target = d(list.size(), offset, obj);
        int size = target.size();
        int size2 = list.size();
        // When obj's field is empty, obj2's list object itself is stored, so both objects share
        // it: an empty target with three source elements ends up holding the source list, not a
        // copy.
        if (size > 0 && size2 > 0) {
            target.addAll(list);
        }
        if (size > 0) {
            merged = target;
        } else {
            merged = list;
        }
        t0_2.p(offset, obj, merged);
    }

    @Override
    public final List c(long offset, Object obj) {
        return d(10, offset, obj);
    }
}
