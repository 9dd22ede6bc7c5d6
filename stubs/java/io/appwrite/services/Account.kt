// Stand-in for the Appwrite Android SDK's Account service (phone token, sessions, name, prefs, current user).
package io.appwrite.services

import io.appwrite.Client
import io.appwrite.models.Session
import io.appwrite.models.Token
import io.appwrite.models.User

/**
 * Every method blocks the calling thread, where the SDK's Account methods are suspend functions.
 */
class Account(private val client: Client) {
    fun createPhoneToken(userId: String, phone: String): Token {
        val map = client.call("POST", "/account/tokens/phone", client.json(mapOf("userId" to userId, "phone" to phone)))
        return Token(map["userId"] as String)
    }

    fun createSession(userId: String, secret: String): Session = session(
        client.call("POST", "/account/sessions/token", client.json(mapOf("userId" to userId, "secret" to secret)))
    )

    fun updatePhoneSession(userId: String, secret: String): Session = session(
        client.call("PUT", "/account/sessions/phone", client.json(mapOf("userId" to userId, "secret" to secret)))
    )

    private fun session(map: Map<String, Any>) = Session(map["userId"] as String)

    fun get(): User<Map<String, Any>> = User.from(client.call("GET", "/account"))

    fun updateName(name: String): User<Map<String, Any>> =
        User.from(client.call("PATCH", "/account/name", client.json(mapOf("name" to name))))

    fun updatePrefs(prefs: Any): User<Map<String, Any>> =
        User.from(client.call("PATCH", "/account/prefs", client.json(mapOf("prefs" to prefs))))

    fun deleteSessions(): Any = client.call("DELETE", "/account/sessions")
}
