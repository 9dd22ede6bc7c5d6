// Stand-in for the Appwrite Android SDK's Databases service (documents list/get/create/update over HTTP).
package io.appwrite.services

import io.appwrite.Client
import io.appwrite.models.Document
import io.appwrite.models.DocumentList

/**
 * Blocking, unlike the SDK's suspend methods; createDocument and updateDocument take no
 * permissions and getDocument no queries, which the SDK accepts.
 */
class Databases(private val client: Client) {
    private fun path(databaseId: String, collectionId: String) =
        "/databases/$databaseId/collections/$collectionId/documents"

    @Suppress("UNCHECKED_CAST")
    fun listDocuments(databaseId: String, collectionId: String, queries: List<String>? = null): DocumentList<Map<String, Any>> {
        val map = client.call("GET", path(databaseId, collectionId), queries = queries)
        return DocumentList((map["total"] as Number).toLong(),
            (map["documents"] as List<Map<String, Any>>).map { Document.from(it) })
    }

    fun getDocument(databaseId: String, collectionId: String, documentId: String): Document<Map<String, Any>> =
        Document.from(client.call("GET", path(databaseId, collectionId) + "/$documentId"))

    fun createDocument(databaseId: String, collectionId: String, documentId: String, data: Any): Document<Map<String, Any>> =
        Document.from(client.call("POST", path(databaseId, collectionId),
            client.json(mapOf("documentId" to documentId, "data" to data))))

    fun updateDocument(databaseId: String, collectionId: String, documentId: String, data: Any? = null): Document<Map<String, Any>> =
        Document.from(client.call("PATCH", path(databaseId, collectionId) + "/$documentId",
            client.json(mapOf("data" to data))))
}
