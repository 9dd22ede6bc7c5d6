/*
 * Reads and writes the app's content in an Appwrite database for an Android client. The content
 * covers categories, tests and their results, videos and live classes, users, comments, doubts and
 * app settings. One Client built from ApiConstants3 backs the Databases service that most methods
 * query, and several methods pass the repository itself to helpers that use its database,
 * constants and limitMax. Each suspend method moves its work onto Dispatchers.IO, and most wrap
 * the outcome in Resource.Success or Resource.Error instead of throwing. getTestDetails is the one
 * multi-step flow: it splits a test's question ids by an "ext:" prefix, loads one group through
 * getTestQuestion and the other through a Volley request, and waits for the callback before
 * building TestData2.
 */
package com.elririo.srclass.repository

import android.content.Context
import android.util.Log
import com.android.volley.toolbox.Volley
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.model.AppDetailsData
import com.elririo.srclass.model.CategoryData
import com.elririo.srclass.model.CommentData
import com.elririo.srclass.model.ContactData
import com.elririo.srclass.model.CurrentAffairsData
import com.elririo.srclass.model.DoubtCommentData
import com.elririo.srclass.model.DoubtData
import com.elririo.srclass.model.HTUVideoData
import com.elririo.srclass.model.LiveClassDataFull
import com.elririo.srclass.model.PdfData
import com.elririo.srclass.model.QuestionData
import com.elririo.srclass.model.TestData
import com.elririo.srclass.model.TestData2
import com.elririo.srclass.model.TestResultData
import com.elririo.srclass.model.UserDetails
import com.elririo.srclass.model.VideoData
import com.elririo.srclass.utils.Resource
import io.appwrite.Client
import io.appwrite.ID
import io.appwrite.Query
import io.appwrite.services.Databases
import io.appwrite.services.Realtime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class SMRepository(val context: Context) {
    /**
     * Supplies the database, collection and document ids and the endpoint; it is internal so the
     * helpers that receive this repository can read them.
     */
    internal val appwriteConstants = ApiConstants3()
    /**
     * Row cap for most list queries. testResults and usersWithIds ask for 500 and commments asks
     * for 50; a collection with more matching documents returns only the first page.
     */
    internal val limitMax: Int = 100
    /**
     * One client, configured with project and endpoint, is shared by database and realtime, so
     * every call goes to the same project.
     */
    private val appwriteClient: Client = Client(context)
        .setProject(appwriteConstants.PROJECT_ID)
        .setEndpoint(appwriteConstants.ENDPOINT)
    /**
     * Internal for the same reason as appwriteConstants: the delegated list helpers query through
     * it.
     */
    internal val database = Databases(appwriteClient)
    private val realtime = Realtime(appwriteClient)





    /**
     * Delegates to listNotes, passing this repository so it can use database and the constants.
     */
    suspend fun allNotes(catId: String): Resource<List<PdfData>> {
        // Runs on the IO dispatcher because the SDK calls do network work. this@SMRepository is
        // needed because a plain this inside the lambda is the coroutine scope, not the
        // repository.
        return withContext(Dispatchers.IO) {
            listNotes(catId,this@SMRepository)
        }
    }

    /**
     * Lists the categories whose parent field equals parent, newest first, up to limitMax. Each
     * document's data and id go to CategoryData.fromMap in server order.
     */
    suspend fun allCats(parent: String): Resource<List<CategoryData>> {
        return withContext(Dispatchers.IO) {
            try {
                val response = ArrayList<CategoryData>()
                val documents = database.listDocuments(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.CAT_COLLECTION_ID,
                    queries = listOf(
                        Query.limit(limitMax),
                        Query.equal("parent", parent),
                        Query.orderDesc("\$createdAt")  // Sort by latest first
                    )
                )
                documents.documents.forEach {
                    response.add(
                        CategoryData.fromMap(
                            it.data,
                            it.id
                        )
                    )
                }
                Resource.Success(response)
            } catch (e: Exception) {
                // Any failure, from the network or from fromMap, becomes Resource.Error with the
                // exception message, or a fixed fallback when the message is null. Most methods
                // below follow the same pattern.
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }

    /**
     * Query.equal on $id with a list matches any of the ids. The result therefore holds at most
     * one test per id, comes in server order rather than the order of ids, and simply lacks ids
     * that have no document.
     */
    suspend fun allTestRec(ids: ArrayList<String>): Resource<List<TestData>> {
        return withContext(Dispatchers.IO) {
            try {
                val list = ArrayList<TestData>()

                val documents = database.listDocuments(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.TEST_COLLECTION_ID,
                    queries = listOf(
                        Query.limit(limitMax),
                        Query.equal("\$id", ids)
                    )
                )

                documents.documents.forEach {
                    list.add(TestData.fromMap(it.data, it.id))
                }

                Resource.Success(list)
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }

    suspend fun allTest(catId: String): Resource<List<TestData>> {
        return withContext(Dispatchers.IO) {
            listTests(catId, this@SMRepository)
        }
    }

    /**
     * Builds the live-class data in three steps. It collects the ids of published documents in the
     * CSES collection, then loads up to limitMax videos flagged isLive whose cid is one of those
     * ids, newest first. Finally it reads the per-user document keyed by mobile to work out which
     * class ids this user may access.
     */
    suspend fun allLiveVideos(mobile: String): Resource<LiveClassDataFull> {
        return withContext(Dispatchers.IO) {
            try {
                val livevideoList = ArrayList<VideoData>()
                var pcidList = listOf<String>()
                val cids = ArrayList<String>()
                val res = database.listDocuments(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.CSES_COLLECTION_ID,
                    queries = listOf(
                        Query.limit(limitMax),
                        Query.equal("isPublished", true)  // Only get published classes
                    )
                )
                // Only ids are kept. cids is both the filter for the video query and the expansion
                // of a "*" access entry.
                res.documents.forEach { doc ->
                    cids.add(doc.id)
                }
                val documents = database.listDocuments(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.VID_COLLECTION_ID,
                    queries = listOf(
                        Query.limit(limitMax),
                        Query.orderDesc("\$createdAt"),
                        Query.equal("isLive", true),
                        Query.equal("cid", cids)
                    )
                )

                documents.documents.forEach {
                    livevideoList.add(VideoData.fromMap(it.data, it.id, it.createdAt))
                }

                // The access lookup has its own try, so a missing or malformed document for this
                // mobile leaves pcidList empty while the live videos still come back as Success.
                try {
                    val matchParamsDoc = database.getDocument(
                        databaseId = appwriteConstants.DATABASE_ID,
                        collectionId = appwriteConstants.PCID_COURSE_COLLECTION_ID,
                        documentId = mobile
                    )
                    val pcid = matchParamsDoc.data["pcid"] as List<String>
                    // Today's date as yyyy-MM-dd with Locale.US, so the digits are ASCII and plain
                    // string comparison follows date order.
                    val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
                    // Each pcid entry is a class id, optionally followed by :: and an expiry in
                    // the same format; a lone "*" grants every id in cids. An entry is kept only
                    // while its expiry sorts strictly after today, so an expiry equal to today
                    // already drops it. An entry without :: gets the far default and is always
                    // kept. With entries c1::D1 and c2, where D1 is before today, only c2
                    // survives. substringBefore then strips any suffix to leave bare ids.
                    pcidList = (if (pcid == listOf("*")) cids else pcid)
                        .filter { it.substringAfter("::", "9999-12-31") > today }.map { it.substringBefore("::") }
                } catch (_: Exception) {}

                Resource.Success(LiveClassDataFull(livevideoList, pcidList))
            } catch (e: Exception) {
                Log.d("error1", e.toString())
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }

    /**
     * isLive defaults to false and is forwarded unchanged to listVideos.
     */
    suspend fun allVideos(catId: String, isLive: Boolean = false): Resource<List<VideoData>> {
        return withContext(Dispatchers.IO) {
            listVideos(catId, this@SMRepository, isLive)
        }
    }

    /**
     * Leaderboard for one test: up to 500 results, highest score first and, among equal scores,
     * lowest timing first. Results whose timing is null are dropped after the query, so the list
     * can be shorter than what the server returned, while keeping the server's ranking order.
     */
    suspend fun testResults(testId: String): Resource<List<TestResultData>> {
        return withContext(Dispatchers.IO) {
            try {
                val list = ArrayList<TestResultData>()

                // First get all test results for this test ordered by score
                val documents = database.listDocuments(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.TEST_Result_Collection_ID,
                    queries = listOf(
                        Query.limit(500),
                        Query.orderDesc("score"),  // First sort by score
                        Query.orderAsc("timing"),  // Then by timing
                        Query.equal("testId", testId)
                    )
                )

                documents.documents.forEach {
                    if (it.data["timing"] != null)
                        list.add(TestResultData.fromMap(it.data, it.id))
                }

                Resource.Success(list)
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }

    /**
     * Returns up to limitMax results for one user with no ordering requested. As in testResults,
     * entries without timing are skipped.
     */
    suspend fun prevTestResults(uid: String): Resource<List<TestResultData>> {
        return withContext(Dispatchers.IO) {
            try {
                val list = ArrayList<TestResultData>()

                // Get all previous test results for this user
                val documents = database.listDocuments(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.TEST_Result_Collection_ID,
                    queries = listOf(
                        Query.equal("uid", uid),
                        Query.limit(limitMax)
                    )
                )

                documents.documents.forEach {
                    Log.d("tim", it.data["timing"].toString())
                    if (it.data["timing"] != null)
                        list.add(TestResultData.fromMap(it.data, it.id))
                }

                Resource.Success(list)
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }

    /**
     * Lists up to limitMax users. UserDetails.fromMap gets only the data map, not the document id,
     * unlike the mappers for categories, tests and comments.
     */
    suspend fun users(): Resource<List<UserDetails>> {
        return withContext(Dispatchers.IO) {
            try {
                val list = ArrayList<UserDetails>()

                val documents = database.listDocuments(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.USERS_Collection_ID,
                    queries = listOf(Query.limit(limitMax))
                )

                documents.documents.forEach {
                    list.add(UserDetails.fromMap(it.data))
                }

                Resource.Success(list)
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }
    /**
     * Loads up to limitMax entries of the HTU collection with no filter or ordering.
     */
    suspend fun htuVideos(): Resource<List<HTUVideoData>> {
        return withContext(Dispatchers.IO) {
            try {
                val list = ArrayList<HTUVideoData>()

                val documents = database.listDocuments(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.HTU_COLLECTION_ID,
                    queries = listOf(Query.limit(limitMax))
                )

                documents.documents.forEach {
                    list.add(HTUVideoData.fromMap(it.data,it.id))
                }

                Resource.Success(list)
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }

    /**
     * The Calendar is forwarded unchanged to listCurrentAffairs.
     */
    suspend fun currentAffairs(date: Calendar): Resource<List<CurrentAffairsData>> {
        return withContext(Dispatchers.IO) {
            listCurrentAffairs(date,this@SMRepository)
        }
    }

    /**
     * Matches users whose uid attribute equals any value in uids, up to 500. The match is on that
     * field, not on the document id, and the result comes in server order, not in the order of
     * uids.
     */
    suspend fun usersWithIds(uids: ArrayList<String>): Resource<List<UserDetails>> {
        return withContext(Dispatchers.IO) {
            try {
                val list = ArrayList<UserDetails>()

                val documents = database.listDocuments(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.USERS_Collection_ID,
                    queries = listOf(
                        Query.limit(500),
                        Query.equal("uid",uids)
                    )
                )

                documents.documents.forEach {
                    list.add(UserDetails.fromMap(it.data))
                }

                Resource.Success(list)
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }

    /**
     * Returns at most the 50 newest comments for one video, newest first; older comments cannot be
     * reached through this method.
     */
    suspend fun commments(vid: String): Resource<List<CommentData>> {
        return withContext(Dispatchers.IO) {
            try {
                val list = ArrayList<CommentData>()

                // Latest comments for this video
                val documents = database.listDocuments(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.COMMENTS_COL_ID,
                    queries = listOf(
                        Query.limit(50),
                        Query.orderDesc("\$createdAt"),
                        Query.equal("vid", vid)
                    )
                )

                documents.documents.forEach {
                    list.add(CommentData.fromMap(it.data,it.id))
                }

                Resource.Success(list)
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }

    suspend fun doubt(uid: String): Resource<List<DoubtData>> {
        return withContext(Dispatchers.IO) {
            listDoubts(uid, this@SMRepository)
        }
    }

    suspend fun doubtComment(did: String): Resource<List<DoubtCommentData>> {
        return withContext(Dispatchers.IO) {
            listDoubtComments(did,this@SMRepository)
        }
    }

    /**
     * Creates the document under a fresh ID.unique() id and passes the model object as its data
     * for the SDK to serialize; Success holds the new document id. saveContact, saveComment and
     * saveDoubtComment below work the same way on their own collections.
     */
    suspend fun saveTestResult(testResultData: TestResultData): Resource<String> {
        return withContext(Dispatchers.IO) {
            try {
                val doc = database.createDocument(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.TEST_Result_Collection_ID,
                    documentId = ID.unique(),
                    data = testResultData
                )

                Resource.Success(doc.id)
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }

    suspend fun saveContact(contactData: ContactData): Resource<String> {
        return withContext(Dispatchers.IO) {
            try {
                val doc = database.createDocument(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.CONTACTS_COLLECTION_ID,
                    documentId = ID.unique(),
                    data = contactData
                )

                Resource.Success(doc.id)
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }

    suspend fun saveComment(commentData: CommentData): Resource<String> {
        return withContext(Dispatchers.IO) {
            try {
                val doc = database.createDocument(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.COMMENTS_COL_ID,
                    documentId = ID.unique(),
                    data = commentData
                )

                Resource.Success(doc.id)
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }

    suspend fun saveDoubtComment(commentData: DoubtCommentData): Resource<String> {
        return withContext(Dispatchers.IO) {
            try {
                val doc = database.createDocument(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.DOUBT_COMMENT_COLLECTION_ID,
                    documentId = ID.unique(),
                    data = commentData
                )

                Resource.Success(doc.id)
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }
    fun getQuestionsFromApi(config: JSONObject, qids: ArrayList<String>, onSuccess: (JSONObject) -> Unit, onError: (String) -> Unit) {
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        val requestBody = JSONObject()
        // JSONArray wraps the id strings so the body serializes as {"qids": [...]}.
        requestBody.put("qids", JSONArray(qids))
        // A new request queue is created on every call and stopped once it has answered. Volley
        // delivers onSuccess and onError on the main thread, not on the caller's coroutine.
        val queue = Volley.newRequestQueue(context)
        // The endpoint is read from the system property questions.api.url and falls back to the
        // built-in default when that property is not set.
        val request = questionsJsonObjectRequest(
            url = System.getProperty("questions.api.url", "https://api.example/v3/btests/questions/")!!,
            requestBody = requestBody,
            headers = headers,
            onsuccess = { response ->
                Log.d("kr009", response.toString())
                queue.stop()
                onSuccess(response)
            },
            onerror = {
                Log.d("kr009", it.toString())
                queue.stop()
                onError(it.message ?: "An error occurred")
            }
        )
        queue.add(request)
    }

    /**
     * Returns a bare list rather than a Resource, so any exception from listTestQuestions
     * propagates to the caller; in getTestDetails it lands in that method's try.
     */
    suspend fun getTestQuestion(qIds: List<String>): ArrayList<QuestionData> {
        return withContext(Dispatchers.IO) {
            listTestQuestions(qIds, this@SMRepository)
        }
    }

    /**
     * Loads a test document and gathers its questions from two sources before building TestData2.
     * Any exception along the way turns into Resource.Error.
     */
    suspend fun getTestDetails(testId: String): Resource<TestData2> {
        return withContext(Dispatchers.IO) {
            try {
                val dat = database.getDocument(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.TEST_COLLECTION_ID,
                    documentId = testId
                )
                Log.d("00807", dat.toString())
                val data = dat.data.toMap()
                // Each entry is either a plain id for getTestQuestion or "ext:" followed by an id
                // for the external API. For questions [q1, ext:77, q2], apiQids becomes [77],
                // since substring(4) drops the four-character prefix, and firebaseQids becomes
                // [q1, q2].
                val qids = data["questions"] as ArrayList<String>
                val apiQids = ArrayList<String>()
                val firebaseQids = ArrayList<String>()
                for (qid in qids) {
                    if (qid.startsWith("ext:")) {
                        apiQids.add(qid.substring(4))
                    } else {
                        firebaseQids.add(qid)
                    }
                }
                // getTestQuestion results are added to qList first. The API answer is then handed
                // to addApiQuestionsTo together with this same list.
                val qList = ArrayList<QuestionData>()
                if (firebaseQids.size > 0) {
                    // More than 100 ids are split into two calls: ids 0 to 99, then the remainder.
                    // With 150 ids, the calls receive subList(0, 100) and subList(100, 150).
                    if(firebaseQids.size>100){
                        // Fetch in two batches: the first 100 ids, then the rest
                        qList.addAll(getTestQuestion(firebaseQids.subList(0, 100)))
                        qList.addAll(getTestQuestion(firebaseQids.subList(100, firebaseQids.size)))
                    } else {
                        qList.addAll(getTestQuestion(firebaseQids))
                    }
                }
                if (apiQids.size > 0) {
                    val config = JSONObject()
                    config.put("qids", apiQids)
                    // Completed with null on success or with the error message on failure, so a
                    // single await both waits for the callback and carries the outcome.
                    val answered = CompletableDeferred<String?>()
                    getQuestionsFromApi(config, apiQids, { addApiQuestionsTo(qList, it); answered.complete(null) },
                        { logQuestionsApiError(it); answered.complete(it) })
                    // The API request returns at once and its answer arrives later through
                    // callbacks, with qList handed to addApiQuestionsTo. The result is built
                    // once the answer has come; a failed request fails the whole test.
                    answered.await()?.let { return@withContext Resource.Error(it) }
                    // Both branches build the same TestData2 from a fresh copy of the document
                    // data. They differ only in whether API questions were added to qList.
                    Resource.Success(TestData2.fromMap(dat.data.toMap(), testId, qList))
                } else {
                    Resource.Success(TestData2.fromMap(dat.data.toMap(), testId, qList))
                }
            } catch (e: Exception) {
                Log.d("00807",e.toString())
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }
    /**
     * Reads the single settings document; both its collection id and its document id come from
     * ApiConstants3.
     */
    suspend fun getAppDetails(): Resource<AppDetailsData> {
        return withContext(Dispatchers.IO) {
            try {
                val doc = database.getDocument(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.APP_DETAILS_COLLECTION_ID,
                    documentId = appwriteConstants.APP_DETAILS_DOCUMENT_ID
                )

                Resource.Success(AppDetailsData.fromMap(doc.data.toMap()))
            } catch (e: Exception) {
                Log.d("krux200", e.toString())
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }

    /**
     * User documents are keyed by uid, so this is a direct get rather than a query, and a missing
     * user comes back as Resource.Error.
     */
    suspend fun getUserDetails(uid: String): Resource<UserDetails> {
        return withContext(Dispatchers.IO) {
            try {
                val doc = database.getDocument(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.USERS_Collection_ID,
                    documentId = uid
                )

                Resource.Success(UserDetails.fromMap(doc.data.toMap()))
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }

    /**
     * Fetches one result by document id and passes that id to fromMap, the same way testResults
     * maps its list entries.
     */
    suspend fun getTestResultDetails(testResultId: String): Resource<TestResultData> {
        return withContext(Dispatchers.IO) {
            try {
                val doc = database.getDocument(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.TEST_Result_Collection_ID,
                    documentId = testResultId
                )

                Resource.Success(TestResultData.fromMap(doc.data.toMap(), testResultId))
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }
}
