// Stand-in for the Appwrite Android SDK's models (documents, users, tokens, sessions, files, upload input).
package io.appwrite.models

data class DocumentList<T>(val total: Long, val documents: List<Document<T>>)

/**
 * Only id, createdAt and data; the SDK's Document also has updatedAt and permissions.
 */
data class Document<T>(val id: String, val createdAt: String, val data: T) {
    companion object {
        internal fun from(map: Map<String, Any>) = Document(
            map["\$id"] as String, map["\$createdAt"] as String, map
        )
    }
}

data class Preferences<T>(val data: T)

data class User<T>(
    val id: String,
    val name: String,
    val phone: String,
    val email: String,
    val status: Boolean,
    val labels: List<String>,
    val prefs: Preferences<T>
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        internal fun from(map: Map<String, Any>) = User(
            map["\$id"] as String, map["name"] as String, map["phone"] as String,
            map["email"] as String, map["status"] as Boolean, map["labels"] as List<String>,
            Preferences(map["prefs"] as Map<String, Any>)
        )
    }
}

/**
 * These keep one field each, unlike the SDK's.
 */
data class Token(val userId: String)

data class Session(val userId: String)

data class File(val id: String)

class InputFile private constructor(val bytes: ByteArray, val filename: String, val mimeType: String) {
    companion object {
        fun fromBytes(bytes: ByteArray, filename: String = "", mimeType: String = "") =
            InputFile(bytes, filename, mimeType)
    }
}
