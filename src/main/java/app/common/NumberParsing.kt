/*
 * Parses an unsigned decimal string into UInt or ULong. Both parsers return null for an empty
 * string, for a lone '+' or a '-', for any non-digit, and for a value that does not fit.
 */
package app.common

fun String.parseIntOrNull(): UInt? {
    val length = this.length
    if (length == 0) return null

    val start: Int
    val firstChar = this[0]
    // Any first character below '0' is rejected here unless it is '+'. Characters above '0' that
    // are not digits are rejected by Character.digit in the loop.
    if (firstChar < '0') {
        // Only a single leading '+' may precede the digits
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    // UInt.MAX_VALUE / 36, narrowed to the radix-10 limit when first exceeded
    var limitBeforeMul = 119304647u
    var result = 0u
    for (i in start until length) {
        // Character.digit with radix 10 also accepts decimal digits from other Unicode scripts.
        val digit = Character.digit(this[i].code, 10)
        if (digit < 0) return null
        // In "4294967295", the result before the last digit is 429496729, which exceeds 119304647.
        // The limit narrows to 429496729, which the result does not exceed, and 4294967290 + 5
        // fits.
        if (result > limitBeforeMul) {
            if (limitBeforeMul != 119304647u) return null
            limitBeforeMul = UInt.MAX_VALUE / 10u
            if (result > limitBeforeMul) return null
        }
        val beforeAdding = result * 10u
        result = beforeAdding + digit.toUInt()
        // Wraparound shows as a smaller sum. For "4294967296", 4294967290 + 6 wraps to 0, so the
        // function returns null.
        if (result < beforeAdding) return null
    }
    return result
}

fun String.parseLongOrNull(): ULong? {
    val length = this.length
    if (length == 0) return null

    val start: Int
    val firstChar = this[0]
    if (firstChar < '0') {
        // Only a single leading '+' may precede the digits
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    // ULong.MAX_VALUE / 36, narrowed to the radix-10 limit when first exceeded
    var limitBeforeMul = 512409557603043100uL
    var result = 0uL
    for (i in start until length) {
        val digit = Character.digit(this[i].code, 10)
        if (digit < 0) return null
        // The same narrowing happens at ULong scale: the first time the result passes the /36
        // bound, the limit drops to ULong.MAX_VALUE / 10.
        if (result > limitBeforeMul) {
            if (limitBeforeMul != 512409557603043100uL) return null
            limitBeforeMul = ULong.MAX_VALUE / 10uL
            if (result > limitBeforeMul) return null
        }
        val beforeAdding = result * 10uL
        result = beforeAdding + digit.toUInt()
        if (result < beforeAdding) return null
    }
    return result
}
