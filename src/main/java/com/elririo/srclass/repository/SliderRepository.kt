/*
 * Fetches slider entries from one Appwrite collection and wraps them in a Resource, so callers get
 * either a list or an error message instead of an exception. The database client is built once per
 * repository from the project id and endpoint in ApiConstants3, and allSliders runs every query on
 * the IO dispatcher.
 */
package com.elririo.srclass.repository

import android.content.Context
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.model.ISliderData
import com.elririo.srclass.utils.Resource
import io.appwrite.Client
import io.appwrite.Query
import io.appwrite.services.Databases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SliderRepository(val context: Context) {
    private val appwriteConstants = ApiConstants3()
    private val database = Databases(
        Client(context).setProject(appwriteConstants.PROJECT_ID).setEndpoint(appwriteConstants.ENDPOINT)
    )

    /**
     * The slides for class cat (the stored "choosedCat"); every slide when no class was chosen
     * ("" or "null").
     */
    suspend fun allSliders(cat: String): Resource<List<ISliderData>> {
        return withContext(Dispatchers.IO) {
            try {
                // At most 100 slides come back, newest first by the server's creation time.
                val queries = arrayListOf(Query.limit(100), Query.orderDesc("\$createdAt"))
                if (cat.isNotEmpty() && cat != "null") queries.add(Query.equal("cat", cat))
                val documents = database.listDocuments(
                    databaseId = appwriteConstants.DATABASE_ID,
                    collectionId = appwriteConstants.ISLIDER_COLLECTION_ID,
                    queries = queries
                )
                // Each document's field map and id are turned into one ISliderData, keeping the
                // server's order.
                Resource.Success(documents.documents.map { ISliderData.fromMap(it.data, it.id) })
            } catch (e: Exception) {
                // Any failure, network or parsing, becomes an Error, and a null exception message
                // falls back to a fixed text.
                Resource.Error(e.message ?: "An error occurred")
            }
        }
    }
}
