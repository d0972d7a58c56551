/*
 * Keeps a list of strings in which each slot may hold a String, an h_2 or a byte[], and turns a
 * slot into a String only when it is read. get decodes with the E_2.a charset and writes the
 * String back into the slot only when w0.a.c accepts the byte range, so later reads skip decoding.
 * remove and set decode the element they displace but cache nothing. Every mutator calls a()
 * before touching the backing ArrayList h. w and F expose the raw elements, and addAll relies on F
 * when copying from another J_2.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class I_2 extends b_2 implements J_2, RandomAccess {
    /**
     * Backing store; get may overwrite a byte slot with its decoded String, so an element's type
     * can change on a read.
     */
    public final ArrayList h;

    static {
        new I_2(10).c_3 = false;
    }

    public I_2(int capacity) {
        this(new ArrayList(capacity));
    }

    /**
     * Uses the given list itself as the backing store, without copying it.
     */
    public I_2(ArrayList list) {
        this.h = list;
    }

    @Override
    public final List F() {
        return Collections.unmodifiableList(this.h);
    }

    @Override
    public final void add(int i, Object o) {
        // The cast runs before a(), so a non-String argument throws ClassCastException and leaves
        // the list unchanged.
        String str = (String) o;
        a();
        this.h.add(i, str);
        this.modCount++;
    }

    @Override
    public final void k(h_2 byteString) {
        a();
        // Stores the h_2 as it is; decoding waits until get.
        this.h.add(byteString);
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        return addAll(this.h.size(), collection);
    }

    @Override
    public final void clear() {
        a();
        this.h.clear();
        this.modCount++;
    }

    @Override
    public final D_2 f(int i) {
        // Copies into a new list with capacity i, which must be at least the current size: with 3
        // elements, f(10) succeeds and f(2) throws IllegalArgumentException.
        if (i >= this.h.size()) {
            ArrayList arrayList = new ArrayList(i);
            arrayList.addAll(this.h);
            return new I_2(arrayList);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final Object w(int i) {
        return this.h.get(i);
    }

    @Override
    public final Object get(int i) {
        Object object = this.h.get(i);
        if (object instanceof String) {
            return (String) object;
        }
        if (object instanceof h_2) {
            h_2 byteString = (h_2) object;
            Charset charset = E_2.a;
            String str;
            // An empty h_2 yields "" without reading any backing bytes.
            if (byteString.size() == 0) {
                str = "";
            } else {
                g_2 literal = (g_2) byteString;
                str = new String(literal.L, literal.h(), literal.size(), charset);
            }
            g_2 source = (g_2) byteString;
            int offset = source.h();
            int limit = source.size() + offset;
            // Caches only when w0.a.c accepts the range; otherwise the slot keeps its bytes and
            // each get decodes again.
            if (w0.a.c(source.L, offset, limit)) {
                this.h.set(i, str);
            }
            return str;
        }
        // Any element that is neither a String nor an h_2 is treated as a byte[].
        byte[] bytes = (byte[]) object;
        String str = new String(bytes, E_2.a);
        if (w0.a.c(bytes, 0, bytes.length)) {
            this.h.set(i, str);
        }
        return str;
    }

    @Override
    public final J_2 s() {
        // With c_3 false this list itself is returned; otherwise it is wrapped in an o0_2.
        if (!this.c_3) {
            return this;
        }
        return new o0_2(this);
    }

    @Override
    public final Object remove(int i) {
        a();
        Object remove = this.h.remove(i);
        this.modCount++;
        if (remove instanceof String) {
            return (String) remove;
        }
        if (remove instanceof h_2) {
            h_2 byteString = (h_2) remove;
            Charset charset = E_2.a;
            if (byteString.size() == 0) {
                return "";
            }
            g_2 literal = (g_2) byteString;
            return new String(literal.L, literal.h(), literal.size(), charset);
        }
        byte[] bytes = (byte[]) remove;
        return new String(bytes, E_2.a);
    }

    @Override
    public final Object set(int i, Object o) {
        String str = (String) o;
        a();
        // Unlike the other mutators, set leaves modCount unchanged.
        Object obj = this.h.set(i, str);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof h_2) {
            h_2 byteString = (h_2) obj;
            Charset charset = E_2.a;
            if (byteString.size() == 0) {
                return "";
            }
            g_2 literal = (g_2) byteString;
            return new String(literal.L, literal.h(), literal.size(), charset);
        }
        byte[] bytes = (byte[]) obj;
        return new String(bytes, E_2.a);
    }

    @Override
    public final int size() {
        return this.h.size();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        Collection collection2 = collection;
        a();
        if (collection2 instanceof J_2) {
            // Copies the other list's raw elements, so byte slots move across without being
            // decoded.
            collection2 = ((J_2) collection2).F();
        }
        boolean addAll = this.h.addAll(i, collection2);
        this.modCount++;
        return addAll;
    }
}
