/*
 * Tells whether an HTTP method other than GET or HEAD is given.
 */
package app.ui3

internal fun requiresBody(method: String) = method != "GET" && method != "HEAD"
