package app.common

/**
 * Returns true when current equals other, or when current is one balanced parenthesized group
 * whose trimmed inside equals other. For example, "( a )" matches "a", but "(a)(b)" fails because
 * the depth returns to 0 before the end.
 */
fun matchesParenthesized(current: String, other: String?): Boolean {
    if (current == other) return true
    if (current.isEmpty()) return false

    var depth = 0

    for (i in current.indices) {
        val c = current[i]
        if (i == 0 && c != '(') return false

        if (c == '(') depth++
        else if (c == ')') {
            depth--
            // The outer parenthesis may only close at the very end
            if (depth == 0 && i != current.length - 1) return false
        }
    }

    if (depth != 0) return false

    val inner = current.substring(1, current.length - 1).trim()
    return inner == other
}
