/*
 * Writes typed protobuf field values to an l_2 output, with each method passing the field number
 * and the value in the form the output expects. The one-argument constructor links the two objects
 * both ways, storing the output in a and itself in output.a; the nested-message writers h and k
 * hand output.a to schema.h. The no-argument constructor instead stores an O_2 holding two U_2
 * factories. Because every writer method casts a to l_2, the writers work only on instances built
 * with an output.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class P_2 {
    public static final u_2 b = new u_2(1);
    public final Object a;

    public P_2(l_2 output) {
        E_2.a(output, "output");
        this.a = output;
        output.a = this;
    }

    /**
     * A boolean is written as a single byte: 1 for true, 0 for false.
     */
    public void a(int fieldNumber, boolean value) {
        l_2 output = (l_2) this.a;
        output.r(fieldNumber, 0);
        output.k((byte) (value ? 1 : 0));
    }

    public void b(int fieldNumber, h_2 value) {
        l_2 output = (l_2) this.a;
        output.r(fieldNumber, 2);
        output.s(value.size());
        // The length from value.size() goes out ahead of the bytes, which are taken from L
        // starting at offset h().
        g_2 literal = (g_2) value;
        int offset = literal.h();
        int size = literal.size();
        output.l(literal.L, offset, size);
    }

    public void c(double value, int fieldNumber) {
        l_2 output = (l_2) this.a;
        // Raw bits carry NaN payloads through unchanged instead of collapsing them into one
        // canonical NaN.
        output.o(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public void d(int fieldNumber, int value) {
        l_2 output = (l_2) this.a;
        output.r(fieldNumber, 0);
        output.q(value);
    }

    public void e(int fieldNumber, int value) {
        ((l_2) this.a).m(fieldNumber, value);
    }

    public void f(int fieldNumber, long value) {
        ((l_2) this.a).o(fieldNumber, value);
    }

    public void g(int fieldNumber, float value) {
        l_2 output = (l_2) this.a;
        output.m(fieldNumber, Float.floatToRawIntBits(value));
    }

    public void h(int fieldNumber, Object value, h0_2 schema) {
        a_2 message = (a_2) value;
        l_2 output = (l_2) this.a;
        // The body that schema.h writes sits between two r calls with the same field number, the
        // first passing 3 and the second 4.
        output.r(fieldNumber, 3);
        schema.h(message, output.a);
        output.r(fieldNumber, 4);
    }

    public void i(int fieldNumber, int value) {
        l_2 output = (l_2) this.a;
        output.r(fieldNumber, 0);
        output.q(value);
    }

    public void j(int fieldNumber, long value) {
        ((l_2) this.a).t(fieldNumber, value);
    }

    public void k(int fieldNumber, Object value, h0_2 schema) {
        a_2 message = (a_2) value;
        l_2 output = (l_2) this.a;
        output.r(fieldNumber, 2);
        // The size from message.b(schema) is written before the body, so it has to match what
        // schema.h then writes.
        output.s(message.b(schema));
        schema.h(message, output.a);
    }

    public void l(int fieldNumber, int value) {
        ((l_2) this.a).m(fieldNumber, value);
    }

    public void m(int fieldNumber, long value) {
        ((l_2) this.a).o(fieldNumber, value);
    }

    public void n(int fieldNumber, int value) {
        l_2 output = (l_2) this.a;
        output.r(fieldNumber, 0);
        // Zigzag mapping keeps small negatives small: 0→0, -1→1, 1→2, -2→3; for -1, (-1 >> 31) is
        // -1, -1 << 1 is -2, and -1 ^ -2 is 1.
        output.s((value >> 31) ^ (value << 1));
    }

    /**
     * Same zigzag mapping over 64 bits, with the sign spread by value >> 63.
     */
    public void o(int fieldNumber, long value) {
        ((l_2) this.a).t(fieldNumber, (value >> 63) ^ (value << 1));
    }

    public void p(int fieldNumber, int value) {
        l_2 output = (l_2) this.a;
        output.r(fieldNumber, 0);
        output.s(value);
    }

    public void q(int fieldNumber, long value) {
        ((l_2) this.a).t(fieldNumber, value);
    }

    public P_2() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        U_2 factory;
        try {
            // The class is looked up by name at run time; any failure, including its absence,
            // falls back to b.
            factory = (U_2) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                    .getDeclaredMethod("getInstance").invoke(null);
        } catch (Exception e) {
            factory = b;
        }
        // u_2.b comes first in the array handed to O_2, ahead of the looked-up factory.
        U_2[] factories = {u_2.b, factory};
        O_2 composite = new O_2();
        composite.a = factories;
        Charset charset = E_2.a;
        this.a = composite;
    }
}
