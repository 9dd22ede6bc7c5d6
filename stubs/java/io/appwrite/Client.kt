// Stand-in for the Appwrite Android SDK's Client: endpoint, project, and the session cookie kept in SharedPreferences.
package io.appwrite

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import io.appwrite.exceptions.AppwriteException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class Client(context: Context) {
    private var endpoint = "https://cloud.appwrite.io/v1"
    private var project = ""
    private val prefs = context.getSharedPreferences("appwrite", Context.MODE_PRIVATE)

    fun setProject(value: String) = apply { project = value }
    fun setEndpoint(value: String) = apply { endpoint = value }

    internal fun json(body: Any) = gson.toJson(body).toRequestBody("application/json".toMediaType())

    @Suppress("UNCHECKED_CAST")
    internal fun call(method: String, path: String, body: RequestBody? = null, queries: List<String>? = null): Map<String, Any> {
        val url = (endpoint + path).toHttpUrl().newBuilder()
        queries?.forEach { url.addQueryParameter("queries[]", it) }
        val request = Request.Builder().url(url.build()).method(method, body)
            .header("X-Appwrite-Project", project)
        prefs.getString("cookie", null)?.let { request.header("Cookie", it) }
        // execute() blocks the calling thread, unlike the SDK's suspending calls, and only the
        // first Set-Cookie header's name=value is saved, with an empty value deleting it, whereas
        // the SDK keeps every cookie in a persistent store.
        http.newCall(request.build()).execute().use { response ->
            response.headers("Set-Cookie").firstOrNull()?.substringBefore(';')?.let {
                if (it.substringAfter('=').isEmpty()) prefs.edit().remove("cookie").commit()
                else prefs.edit().putString("cookie", it).commit()
            }
            val text = response.body!!.string()
            val map = if (text.isEmpty()) emptyMap() else gson.fromJson(text, Map::class.java) as Map<String, Any>
            if (!response.isSuccessful) throw AppwriteException(
                map["message"] as? String, response.code, map["type"] as? String, text
            )
            return map
        }
    }

    companion object {
        internal val gson: Gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
        private val http = OkHttpClient()
    }
}
