// Short (shrinker) name for TextUnitKt.getSp, returning the packed TextUnit as the compiled form
// passes it (unit type Sp in bits 32-39, the value's float bits below).
package app.common

object W4_2 {
    @JvmStatic fun b(value: Int): Long = a(value.toDouble())
    @JvmStatic fun a(value: Double): Long = 0x100000000L or (value.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
}
