package com.elririo.srclass.repository

import android.util.Log
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.elririo.srclass.model.CurrentAffairsData
import com.elririo.srclass.model.DoubtCommentData
import com.elririo.srclass.model.DoubtData
import com.elririo.srclass.model.PdfData
import com.elririo.srclass.model.QuestionData
import com.elririo.srclass.model.TestData
import com.elririo.srclass.model.VideoData
import com.elririo.srclass.utils.Resource
import io.appwrite.Query
import io.appwrite.models.Document
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/*
 * The list queries behind SMRepository. A catId of "" asks for the free (demo) items of every
 * category. Errors become Resource.Error, as in SMRepository, except in listTestQuestions.
 */

/** Filter on the category, or on isDemo when catId is "". */
private fun catQuery(catId: String) =
    if (catId.isEmpty()) Query.equal("isDemo", true) else Query.equal("catId", catId)

/** The documents of collectionId that match queries, made into a list by items; a failure gives Resource.Error. */
private fun <T> listed(
    repo: SMRepository, collectionId: String, queries: List<String>,
    items: (List<Document<Map<String, Any>>>) -> List<T>
): Resource<List<T>> = try {
    Resource.Success(items(repo.database.listDocuments(repo.appwriteConstants.DATABASE_ID, collectionId, queries).documents))
} catch (e: Exception) {
    Resource.Error(e.message ?: "An error occurred")
}

suspend fun listNotes(catId: String, repo: SMRepository): Resource<List<PdfData>> =
    listed(repo, repo.appwriteConstants.PDF_COLLECTION_ID,
        listOf(Query.limit(repo.limitMax), catQuery(catId), Query.orderDesc("\$createdAt"))
    ) { docs -> docs.map { PdfData.fromMap(it.data, it.id) } }

suspend fun listTests(catId: String, repo: SMRepository): Resource<List<TestData>> =
    listed(repo, repo.appwriteConstants.TEST_COLLECTION_ID,
        listOf(Query.limit(repo.limitMax), catQuery(catId), Query.orderDesc("\$createdAt"))
    ) { docs -> docs.map { TestData.fromMap(it.data, it.id) } }

/** Live videos when isLive, recorded ones otherwise. */
suspend fun listVideos(catId: String, repo: SMRepository, isLive: Boolean): Resource<List<VideoData>> =
    listed(repo, repo.appwriteConstants.VID_COLLECTION_ID, listOf(
        Query.limit(repo.limitMax), catQuery(catId), Query.equal("isLive", isLive), Query.orderDesc("\$createdAt")
    )) { docs -> docs.map { VideoData.fromMap(it.data, it.id, it.createdAt) } }

/** The items created on the calendar day of date (device time zone), newest first. */
suspend fun listCurrentAffairs(date: Calendar, repo: SMRepository): Resource<List<CurrentAffairsData>> =
    listed(repo, repo.appwriteConstants.CURRENT_AFFAIRS_COLLECTION_ID,
        listOf(Query.limit(repo.limitMax), Query.orderDesc("\$createdAt"))
    ) { docs ->
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
        val day = Calendar.getInstance()
        docs.filter {
            day.time = format.parse(it.createdAt)!!
            day.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
                day.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)
        }.map { CurrentAffairsData.fromMap(it.data, it.id, it.createdAt) }
    }

/** All doubts when uid is "", else that user's; newest first. */
suspend fun listDoubts(uid: String, repo: SMRepository): Resource<List<DoubtData>> {
    val queries = arrayListOf(Query.limit(repo.limitMax), Query.orderDesc("\$createdAt"))
    if (uid.isNotEmpty()) queries.add(Query.equal("uid", uid))
    return listed(repo, repo.appwriteConstants.DOUBT_COLLECTION_ID, queries) { docs ->
        docs.map { DoubtData.fromMap(it.data, it.id, it.createdAt) }
    }
}

/** The replies to doubt did, oldest first, as a chat reads. */
suspend fun listDoubtComments(did: String, repo: SMRepository): Resource<List<DoubtCommentData>> =
    listed(repo, repo.appwriteConstants.DOUBT_COMMENT_COLLECTION_ID,
        listOf(Query.limit(repo.limitMax), Query.equal("did", did), Query.orderAsc("\$createdAt"))
    ) { docs -> docs.map { DoubtCommentData.fromMap(it.data, it.id) } }

/** The questions qIds (at most 100) in the order of qIds. Throws on failure. */
suspend fun listTestQuestions(qIds: List<String>, repo: SMRepository): ArrayList<QuestionData> {
    val documents = repo.database.listDocuments(
        databaseId = repo.appwriteConstants.DATABASE_ID,
        collectionId = repo.appwriteConstants.Ques_COLLECTION_ID,
        queries = listOf(Query.limit(100), Query.equal("\$id", ArrayList(qIds)))
    )
    val list = documents.documents.map { QuestionData.fromMap(it.data, it.id) }
    return ArrayList(list.sortedBy { qIds.indexOf(it.id) })
}

/** A POST of requestBody to url with headers; Volley calls back on the main thread. */
fun questionsJsonObjectRequest(
    url: String,
    requestBody: JSONObject,
    headers: HashMap<String, String>,
    onsuccess: (JSONObject) -> Unit,
    onerror: (VolleyError) -> Unit
): JsonObjectRequest {
    return object : JsonObjectRequest(Request.Method.POST, url, requestBody,
        { onsuccess(it) }, { onerror(it) }) {
        override fun getHeaders(): MutableMap<String, String> = headers
    }
}

/**
 * Adds the questions of the API answer {"questions": [{..., "$id": id}]} to qList, marked ext, in
 * the answer's order.
 */
fun addApiQuestionsTo(qList: ArrayList<QuestionData>, response: JSONObject) {
    val arr = response.optJSONArray("questions") ?: JSONArray()
    for (i in 0 until arr.length()) {
        val q = arr.getJSONObject(i)
        val map = HashMap<String, Any>()
        for (key in q.keys()) {
            val v = q.get(key)
            map[key] = if (v is JSONArray) List(v.length()) { v.get(it).toString() } else v
        }
        qList.add(QuestionData.fromMap(map, q.optString("\$id"), true))
    }
}

fun logQuestionsApiError(message: String) { Log.d("kr009", message) }
