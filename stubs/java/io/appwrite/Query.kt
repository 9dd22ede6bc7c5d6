// Stand-in for the Appwrite Android SDK's Query builder (queries are JSON strings).
package io.appwrite

/**
 * Only four builders; the SDK's Query has many more, like search.
 */
class Query {
    companion object {
        private fun q(method: String, attribute: String?, values: List<Any?>) =
            Client.gson.toJson(mapOf("method" to method, "attribute" to attribute, "values" to values))

        fun equal(attribute: String, value: Any) = q("equal", attribute, if (value is List<*>) value else listOf(value))
        fun orderAsc(attribute: String) = q("orderAsc", attribute, emptyList())
        fun orderDesc(attribute: String) = q("orderDesc", attribute, emptyList())
        fun limit(limit: Int) = q("limit", null, listOf(limit))
    }
}
