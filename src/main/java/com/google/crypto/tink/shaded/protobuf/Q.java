/*
 * A LinkedHashMap that can be frozen: while c is false, clear, put, putAll and remove throw
 * UnsupportedOperationException through b(). The shared instance h is frozen at class load, and
 * c() returns a writable copy. equals and hashCode compare and hash byte[] values by content
 * rather than by identity, so two maps holding equal arrays match.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class Q extends LinkedHashMap {
    public static final Q h = new Q();
    /**
     * Writable flag: the no-argument constructor sets it true, while Q(Map) leaves it false until
     * c() sets it.
     */
    public boolean c;

    static {
        h.c = false;
    }

    public Q() {
        this.c = true;
    }

    public static int a(Object obj) {
        if (!(obj instanceof byte[])) {
            if (!(obj instanceof A_2)) {
                return obj.hashCode();
            }
            throw new UnsupportedOperationException();
        }
        byte[] bytes = (byte[]) obj;
        Charset charset = E_2.a;
        int length = bytes.length;
        int i = length;
        for (int i2 = 0; i2 < length; i2++) {
            // Content hash seeded with the length: bytes {1, 2} give 2, then 2*31+1 = 63, then
            // 63*31+2 = 1955. An empty array would give 0 and is reported as 1.
            i = (i * 31) + bytes[i2];
        }
        if (i == 0) {
            return 1;
        }
        return i;
    }

    public final void b() {
        if (!this.c) {
            throw new UnsupportedOperationException();
        }
    }

    public final Q c() {
        // An empty map yields a fresh writable Q instead of a copy.
        if (isEmpty()) {
            return new Q();
        }
        Q copy = new Q(this);
        copy.c = true;
        return copy;
    }

    @Override
    public final void clear() {
        b();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        if (isEmpty()) {
            // An empty map returns the shared immutable empty set rather than its own entry view.
            return Collections.EMPTY_SET;
        }
        return super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        for (Object obj2 : entrySet()) {
            Map.Entry entry = (Map.Entry) obj2;
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object other = map.get(entry.getKey());
            // byte[] values are compared by content
            boolean same = value instanceof byte[] && other instanceof byte[]
                    ? Arrays.equals((byte[]) value, (byte[]) other) : value.equals(other);
            if (!same) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        for (Object obj : entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            i += a(entry.getValue()) ^ a(entry.getKey());
        }
        return i;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        b();
        Charset charset = E_2.a;
        // getClass() on the key and the value throws NullPointerException for a null, so nulls
        // never enter the map.
        obj.getClass();
        obj2.getClass();
        return super.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        b();
        // Every key and value is checked before super.putAll, so a single null rejects the whole
        // map with nothing inserted.
        for (Object obj : map.keySet()) {
            Charset charset = E_2.a;
            obj.getClass();
            map.get(obj).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        b();
        return super.remove(obj);
    }

    public Q(Map map) {
        super(map);
    }
}
