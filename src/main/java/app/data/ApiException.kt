/*
 * Exception that carries a numeric status code together with a non-null message.
 */
package app.data

class ApiException(
    code: String,
    val statusCode: Int,
    override val message: String,
) : Exception(message)
