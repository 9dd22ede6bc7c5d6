// Stand-in for the Appwrite Android SDK's AppwriteException: the server's message, code, type and body.
package io.appwrite.exceptions

class AppwriteException(
    override val message: String? = null,
    val code: Int? = null,
    val type: String? = null,
    val response: String? = null
) : Exception(message)
