/*
 * Abstract random-access list base that leaves two int-taking methods to subclasses.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.RandomAccess;

public abstract class z_2 extends b_2 implements RandomAccess, c0_2 {
    public abstract void b(int minCapacity);

    public abstract void d(int index);
}
