/*
 * Wraps a Java Class behind the U5.c_2 and f_2 interfaces, answering instance checks and producing
 * Kotlin-style simple names. Equality and hashing both go through B5_2.b, so the two agree. The
 * companion map routes instance checks for the listed classes to H_2.f by their index instead of
 * plain reflection.
 */
package kotlin.jvm.internal

import java.lang.reflect.Constructor
import java.lang.reflect.Method
import app.common.B5_2

public class g_2 : U5.c_2<Any>, f_2 {
    @JvmField
    val c: Class<*>

    constructor(jClass: Class<*>) {
        this.c = jClass
    }

    override fun a(): Class<*> {
        return c
    }

    override fun equals(other: Any?): Boolean {
        return other is g_2 && B5_2.b(this) == B5_2.b(other as U5.c_2<*>)
    }

    override fun hashCode(): Int {
        return B5_2.b(this).hashCode()
    }

    override fun toString(): String {
        return c.toString() + " (Kotlin reflection is not available)"
    }

    /**
     * Listed classes delegate to H_2.f with their index. Other classes use isInstance, and
     * primitive classes are converted first because a primitive Class's isInstance is false for
     * every object.
     */
    public fun c(o: Any?): Boolean {
        val number: Int? = h[c]
        if (number != null) {
            return H_2.f(number, o)
        } else {
            return (if (c.isPrimitive) B5_2.b(D_2.a(c)) else c).isInstance(o)
        }
    }

    /**
     * Anonymous classes get null. A local class drops the prefix ending in its enclosing method or
     * constructor name plus '$', or otherwise everything up to the first '$', and keeps the whole
     * name when that prefix is absent.
     */
    public fun b(): String? {
        if (c.isAnonymousClass) return null
        if (c.isLocalClass) {
            val name = c.simpleName
            val enclosingMethod: Method? = c.enclosingMethod
            if (enclosingMethod != null) {
                return name.substringAfter(enclosingMethod.name + '$', name)
            }
            val enclosingConstructor: Constructor<*>? = c.enclosingConstructor
            if (enclosingConstructor != null) {
                return name.substringAfter(enclosingConstructor.name + '$', name)
            }
            return name.substringAfter('$', name)
        }
        if (c.isArray) {
            val cls: Class<*> = c.componentType
            var typeName: String? = null
            if (cls.isPrimitive) {
                val name2 = H_2.g(cls.name)
                if (name2 != null) {
                    typeName = name2 + "Array"
                }
            }
            // Arrays of non-primitive or unmapped components are all named Array.
            return if (typeName == null) "Array" else typeName
        }
        val names = H_2.g(c.name)
        return if (names == null) c.simpleName else names
    }

    public companion object {
        // Each class is mapped to its position in this list
        @JvmField
        public val h: Map<Class<*>, Int> = listOf<Class<*>>(
            O5.a_2::class.java,
            O5.c_2::class.java,
            O5.e_2::class.java,
            O5.f_2::class.java,
            O5.g_2::class.java,
            O5.h_2::class.java,
            L0.b_2::class.java,
            L0.b_2::class.java,
            O5.i_2::class.java,
            L0.b_2::class.java,
            L0.b_2::class.java,
            L0.b_2::class.java,
            O5.b_2::class.java,
            L0.b_2::class.java,
            L0.b_2::class.java,
            L0.b_2::class.java,
            L0.b_2::class.java,
            L0.b_2::class.java,
            L0.b_2::class.java,
            L0.b_2::class.java,
            L0.b_2::class.java,
            L0.b_2::class.java,
            O5.d_2::class.java,
        ).mapIndexed { index, clazz -> clazz to index }.toMap()
    }
}
