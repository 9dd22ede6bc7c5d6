/*
 * Wraps an Appwrite backend for phone login, user profiles, the course catalogue, purchases,
 * payments, doubts, coupons and image uploads. Each call is a suspend function that moves to
 * Dispatchers.IO and reports through Resource rather than throwing; saveImage is the one
 * exception. Two Clients are built in init. Account, Storage and database2 use the second;
 * database serves payments, purchase writes, course views and the unfiltered course list.
 * Purchases are kept per mobile number as a list of "id::expiry" or bare id strings: saveCourses
 * writes them, and getPcid, allCatCourses and myCourses read them back.
 */
package com.elririo.srclass.repository

import android.content.Context
import android.util.Log
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.model.CourseData
import com.elririo.srclass.model.DoubtData
import com.elririo.srclass.model.MyCoursesData
import com.elririo.srclass.model.PData
import com.elririo.srclass.model.PurchasedCourseIds
import com.elririo.srclass.model.UserDetails
import com.elririo.srclass.model.ViewCourseData
import com.elririo.srclass.utils.Resource
import io.appwrite.Client
import io.appwrite.ID
import io.appwrite.Query
import io.appwrite.exceptions.AppwriteException
import io.appwrite.models.InputFile
import io.appwrite.models.User
import io.appwrite.services.Account
import io.appwrite.services.Databases
import io.appwrite.services.Storage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Needs a Context because each Appwrite Client is constructed from it; every service below is
 * bound to one of the two clients once, in init.
 */
class CSESRepository(val context: Context) {

    /**
     * Public and bound to appwriteClient2, so login, session, name and prefs calls all run against
     * the project configured by appwriteConstants3.
     */
    val account: Account


    /**
     * Bound to appwriteClient, configured from appwriteConstants; database2 is bound to
     * appwriteClient2 from appwriteConstants3.
     */
    private val database: Databases
    val database2: Databases
    private val storage: Storage
    private val appwriteClient: Client
    private val appwriteClient2: Client

    private val appwriteConstants = ApiConstants3()
    val appwriteConstants3 = ApiConstants3()

    /**
     * The clients must be assigned before the services, since each service takes its client in its
     * constructor.
     */
    init {
        appwriteClient = Client(context)
            .setProject(appwriteConstants.PROJECT_ID)
            .setEndpoint(appwriteConstants.ENDPOINT)
        appwriteClient2 = Client(context)
            .setProject(appwriteConstants3.PROJECT_ID)
            .setEndpoint(appwriteConstants3.ENDPOINT)

        database = Databases(appwriteClient)
        database2 = Databases(appwriteClient2)
        account = Account(appwriteClient2)
        storage = Storage(appwriteClient2)
    }


    /**
     * Starts phone login by asking the server to send a token. The "+91" prefix is added here, so
     * callers pass the number without a country code. The result carries the token's userId, which
     * signupUpdate later takes as uid, not a session.
     */
    suspend fun login(mobile: String): Resource<String> = withContext(Dispatchers.IO) {
        return@withContext try {
            val session = account.createPhoneToken(
                userId = ID.unique(),
                phone = "+91" + mobile
            )
            Resource.Success(session.userId)
        } catch (e: AppwriteException) {
            Resource.Error("${e.message}")
        } catch (e: Exception) {
            Resource.Error("${e.message}")
        }
    }

    /**
     * Two calls in sequence: a phone token is created, then a session is opened with that token's
     * userId and the given password as the secret; a failure in either step becomes the same
     * Error.
     */
    suspend fun login2(mobile: String, password: String): Resource<String> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val token = account.createPhoneToken(
                    userId = ID.unique(),
                    phone = "+91$mobile"
                )
                val session = account.createSession(token.userId, password)
                Resource.Success(session.userId)
            } catch (ex: Exception) {
                Resource.Error(ex.message ?: "An error occurred")
            }
        }

    /**
     * Completes the phone login from login by exchanging the uid and the received OTP for a
     * session; the Success payload is a fixed string and carries no session data.
     */
    suspend fun signupUpdate(uid: String, otp: String):
            Resource<String> = withContext(Dispatchers.IO) {
        return@withContext try {
            account.updatePhoneSession(uid, otp)
            Resource.Success("successsss")
        } catch (ex: Exception) {
            Resource.Error(ex.message ?: "An error occurred")
        }
    }

    /**
     * The document id is the account uid, so each user has at most one users document, and
     * updateUserDetails can address it directly.
     */
    suspend fun saveUserDetails(userDetails: UserDetails, uid: String): Resource<String> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val result = database2.createDocument(
                    appwriteConstants3.DATABASE_ID,
                    appwriteConstants3.USERS_Collection_ID,
                    uid,
                    data = userDetails,
                )
                Resource.Success(result.id)
            } catch (ex: Exception) {
                Resource.Error(ex.message ?: "An error occurred")
            }
        }

    /**
     * ID.unique() gives each posted doubt its own new document, so repeated posts never overwrite
     * each other.
     */
    suspend fun postDoubt(doubtData: DoubtData): Resource<String> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val result = database2.createDocument(
                    appwriteConstants3.DATABASE_ID,
                    appwriteConstants3.DOUBT_COLLECTION_ID,
                    ID.unique(),
                    data = doubtData,
                )
                Resource.Success(result.id)
            } catch (ex: Exception) {
                Resource.Error(ex.message ?: "An error occurred")
            }
        }

    /**
     * Any exception from the update, not only a missing document, leads to the create attempt, and
     * that attempt's Resource is returned unchanged.
     */
    suspend fun updateUserDetails(userDetails: UserDetails, uid: String): Resource<String> =
        withContext(Dispatchers.IO) {
            try {
                val result = database2.updateDocument(
                    appwriteConstants3.DATABASE_ID,
                    appwriteConstants3.USERS_Collection_ID,
                    uid,
                    data = userDetails,
                )
                Resource.Success(result.id)
            } catch (ex: Exception) {
                // No users document yet: create it, as saveUserDetails does.
                saveUserDetails(userDetails, uid)
            }
        }

    /**
     * Only userDetails.name is sent, and it renames the account of the current session.
     */
    suspend fun updateName(userDetails: UserDetails, uid: String): Resource<String> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val result = account.updateName(name = userDetails.name)
                Resource.Success("success")
            } catch (ex: Exception) {
                Resource.Error(ex.message ?: "An error occurred")
            }
        }

    /**
     * Stores the image and email as account preferences in a two-key map, separate from the users
     * collection document written by saveUserDetails.
     */
    suspend fun updatePref(userDetails: UserDetails, uid: String): Resource<String> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val result = account.updatePrefs(
                    prefs = mapOf(
                        "img" to userDetails.img, "email" to userDetails.email
                    )
                )
                Resource.Success("success")
            } catch (ex: Exception) {
                Resource.Error(ex.message ?: "An error occurred")
            }
        }

    /**
     * Reads through database with only a priority ordering, without the isPublished filter or
     * limit used by allCatCourses.
     */
    suspend fun allCourses(): Resource<List<CourseData>> = withContext(Dispatchers.IO) {
        return@withContext try {
            val temp = arrayListOf<CourseData>()
            var dataList = database.listDocuments(
                appwriteConstants3.DATABASE_ID,
                appwriteConstants3.CSES_COLLECTION_ID, queries = listOf(
                    Query.orderDesc("priority"),
                )
            ).documents
            dataList.forEach {
                // A document without a subjects list makes this cast throw, so the whole call
                // returns Error; descArr may be absent and stays null.
                val subjects = it.data["subjects"] as ArrayList<String>
                val descArr = it.data["descArr"] as ArrayList<String>?
                val data = CourseData.fromMap(hashMap = it.data, id = it.id, subjects, descArr)
                temp.add(data)
            }

            Resource.Success(temp)
        } catch (ex: Exception) {
            Resource.Error(ex.message ?: "An error occurred")
        }
    }

    /**
     * Lists up to 100 published courses of one category, highest priority first, then pairs them
     * with the course ids this mobile number may open.
     */
    suspend fun allCatCourses(mobileNo: String, catId: String): Resource<MyCoursesData> =
        withContext(
            Dispatchers.IO
        ) {
            return@withContext try {
                val temp = arrayListOf<CourseData>()
                var dataList = database2.listDocuments(
                    appwriteConstants3.DATABASE_ID,
                    appwriteConstants3.CSES_COLLECTION_ID, queries = listOf(
                        Query.limit(100), Query.orderDesc("priority"),
                        Query.equal("isPublished", true), Query.equal("cat", catId)
                    )
                ).documents
                dataList.forEach {
                    Log.d("4746", "" + it.data)
                    // A missing subjects field fails the cast and turns the whole listing into
                    // Error; descArr is optional.
                    val subjects = it.data["subjects"] as ArrayList<String>
                    val descArr = if (it.data["descArr"] != null) {
                        it.data["descArr"] as ArrayList<String>
                    } else {
                        null
                    }


                    val data = CourseData.fromMap(
                        hashMap = it.data, id = it.id, subjects = subjects, descArr = descArr
                    )
                    temp.add(data)
                }
                // getPcid returns Success with an empty list when no purchase document exists, so
                // this !! throws only after a getPcid Error, and that throw lands in the catch
                // below.
                val pcid =
                    getPcid(mobileNo).data!!
                val tempData = arrayListOf<String>()

                // A list holding only "*" grants everything: every listed course id is appended.
                // "*" itself stays in the list and, having no "::", is also copied into tempData.
                if (pcid.size == 1 && pcid.get(0) == "*") {
                    dataList.forEach {
                        pcid.add(it.id)
                    }
                }

                // An empty purchase list skips the loop and leaves tempData empty.
                if (pcid.size >= 1) {
                    pcid.forEach {
                        // For "c1::yyyy-MM-dd", "c1" is kept only while isExpired is false; a bare
                        // "c1" is always kept. An entry with more than one "::" splits into three
                        // or more parts, falls to the else branch and keeps only its first part.
                        val pcidName = it.split("::")
                        if (pcidName.size == 2) {
                            if (isExpired(pcidName.get(1))) {
                            } else {
                                tempData.add(pcidName.get(0))
                            }
                        } else {
                            tempData.add(pcidName.get(0))
                        }
                    }
                }
                // The granted ids are not checked against the listed courses, so they may include
                // ids of courses outside this category.
                val mycourse = MyCoursesData(temp, tempData)

                Resource.Success(mycourse)
            } catch (ex: Exception) {
                Resource.Error(ex.message ?: "An error occurred")
            }
        }

    /**
     * Same flow as allCatCourses, but the filter comes from the flags. When both flags are true,
     * isTestWise wins because it is assigned last. No isPublished filter is applied.
     */
    suspend fun myCourses(
        mobileNo: String, isNotesWise: Boolean, isTestWise: Boolean, cat: String
    ): Resource<MyCoursesData> = withContext(Dispatchers.IO) {
        return@withContext try {
            val temp = arrayListOf<CourseData>()
            var queries = listOf(
                Query.limit(100), Query.orderDesc("priority"),
            )

            if (isNotesWise) {
                queries = listOf(
                    Query.limit(100), Query.equal("isNotes", true),
                    Query.orderDesc("priority")
                )
            }
            if (isTestWise) {
                queries = listOf(
                    Query.limit(100), Query.equal("isTests", true),
                    Query.orderDesc("priority")
                )
            }
            val dataList = database2.listDocuments(
                appwriteConstants3.DATABASE_ID,
                appwriteConstants3.CSES_COLLECTION_ID, queries = queries
            ).documents

            dataList.forEach {
                Log.d("4746", "" + it.data)
                // A missing subjects field fails the cast and returns Error for the whole call.
                val subjects = it.data["subjects"] as ArrayList<String>
                val descArr = if (it.data["descArr"] != null) {
                    it.data["descArr"] as ArrayList<String>
                } else {
                    null
                }

                val data = CourseData.fromMap(
                    hashMap = it.data, id = it.id, subjects = subjects, descArr = descArr
                )
                temp.add(data)
            }
            val pcid =
                getPcid(mobileNo).data!!
            val tempData = arrayListOf<String>()

            // Same "*" expansion as in allCatCourses: each listed id is appended and "*" remains.
            if (pcid.size == 1 && pcid.get(0) == "*") {
                dataList.forEach {
                    pcid.add(it.id)
                }
            }

            if (pcid.size >= 1) {
                pcid.forEach {
                    // The same rules as allCatCourses apply: an expired "id::date" entry is
                    // dropped, and a bare id is always kept.
                    val pcidName = it.split("::")

                    if (pcidName.size == 2) {
                        if (isExpired(pcidName.get(1))) {
                        } else {
                            tempData.add(pcidName.get(0))
                        }
                    } else {
                        tempData.add(pcidName.get(0))
                    }
                }
            }
            val mycourse = MyCoursesData(temp, tempData)

            Resource.Success(mycourse)
        } catch (ex: Exception) {
            Resource.Error(ex.message ?: "An error occurred")
        }
    }

    /**
     * The date parses to midnight at the start of that day in the default time zone, so with
     * expiry yyyy-MM-dd, any moment on that day is already after it and returns true. A string
     * that cannot be parsed throws ParseException, which the calling method's catch turns into
     * Error.
     */
    fun isExpired(expiryDate: String): Boolean {
        // Define the date format corresponding to the input string
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Parse the expiry date string into a Date object
        val expiry: Date = dateFormat.parse(expiryDate)
        // Get the current date and time
        val currentDate = Date()
        // Compare the expiry date with the current date and time
        return currentDate.after(expiry)
    }

    /**
     * Reads the document whose id is the mobile number through database2. Any AppwriteException, a
     * missing document included, becomes Success with an empty list, so callers see "no purchases"
     * rather than a failure. Other exceptions, such as a failed cast of pcid, give Error.
     */
    suspend fun getPcid(mobileNo: String): Resource<ArrayList<String>> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val tempData = database2.getDocument(
                    appwriteConstants3.DATABASE_ID,
                    appwriteConstants3.PCID_COURSE_COLLECTION_ID,
                    mobileNo
                ).data!!.toMap()["pcid"] as ArrayList<String>

                Resource.Success(tempData)
            } catch (ex: AppwriteException) {
                Resource.Success<ArrayList<String>>(arrayListOf<String>())
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An error occurred")
            }
        }

    /**
     * Each payment becomes a new document in P_Collection_ID through the first client; the payload
     * is logged before the write and the exception on failure.
     */
    suspend fun savePayment(pData: PData): Resource<String> {
        Log.d("56456", "" + pData)
        return withContext(Dispatchers.IO) {
            try {
                val result = database.createDocument(
                    appwriteConstants.DATABASE_ID,
                    appwriteConstants.P_Collection_ID,
                    ID.unique(),
                    data = pData,
                )
                return@withContext Resource.Success(result.id)
            } catch (ex: Exception) {
                Log.d("56456", "" + ex)
                return@withContext Resource.Error(ex.message ?: "An error occurred")
            }
        }

    }

    /**
     * Read-modify-write of the purchase list keyed by mobileNo: fetch the list, append one entry,
     * write the whole list back. A repeat purchase of the same id adds a second entry rather than
     * replacing the first.
     */
    suspend fun saveCourses(mobileNo: String, cid: String, pData: PData): Resource<String> =
        withContext(
            Dispatchers.IO
        ) {
            return@withContext try {
                var pcidData = arrayListOf<String>()
                val data = database.getDocument(
                    appwriteConstants.DATABASE_ID,
                    appwriteConstants.PCID_COURSE_COLLECTION_ID,
                    mobileNo
                )
                if (data.data != null) {
                    pcidData = data.data!!.toMap()["pcid"] as ArrayList<String>
                }

                // With cid "c1" and an empty vDate, pdata is "c1::", which ends with "::" and is
                // stored as "c1", meaning no expiry. A non-empty vDate gives "c1::<vDate>", which
                // isExpired later parses.
                var pdata = "$cid::${pData.vDate}"
                pcidData.add(if (pdata.endsWith("::")) pdata.replace("::", "") else pdata)
                val update = PurchasedCourseIds(pcidData)
                val result = database.updateDocument(
                    appwriteConstants.DATABASE_ID,
                    appwriteConstants.PCID_COURSE_COLLECTION_ID,
                    mobileNo,
                    data = update,
                )
                Resource.Success(result.id)

            } catch (ex: AppwriteException) {
                // No purchase record yet for this user: create one
                if (ex.type == "document_not_found") {
                    // Creates the document under mobileNo holding just this entry. Any other
                    // AppwriteException type is returned as Error without a create attempt.
                    var pcidData = arrayListOf<String>()

                    var pdata = "$cid::${pData.vDate}"
                    pcidData.add(if (pdata.endsWith("::")) pdata.replace("::", "") else pdata)
                    val update = PurchasedCourseIds(pcidData)
                    val result = database.createDocument(
                        appwriteConstants.DATABASE_ID,
                        appwriteConstants.PCID_COURSE_COLLECTION_ID, mobileNo, data = update
                    )
                    Resource.Success(result.id)
                } else {
                    return@withContext Resource.Error(ex.message ?: "An error occurred")
                }
            } catch (ex: Exception) {
                Log.d("4456", "" + ex)
                return@withContext Resource.Error(ex.message ?: "An error occurred")

            }
        }

    /**
     * Every call records a separate view document with a fresh id.
     */
    suspend fun saveCourseView(courseData: ViewCourseData): Resource<String> =
        withContext(Dispatchers.IO) {
            return@withContext try {

                val result = database.createDocument(
                    appwriteConstants.DATABASE_ID,
                    appwriteConstants.CVIEW_Collection_id,
                    ID.unique(),
                    data = courseData,
                )
                Resource.Success(result.id)
            } catch (ex: Exception) {
                Resource.Error(ex.message ?: "An error occurred")
            }
        }

    /**
     * Success carries the account of the current session.
     */
    suspend fun getUser(): Resource<User<Map<String, Any>>> = withContext(Dispatchers.IO) {
        return@withContext try {

            val result = account.get()
            Resource.Success(result)
        } catch (ex: AppwriteException) {
            // This error type is treated as having no logged-in user, so Success(null) lets
            // callers tell a logged-out state from a real failure.
            if (ex.type == "general_unauthorized_scope") {
                return@withContext Resource.Success(null)
            } else {
                return@withContext Resource.Error(ex.message ?: "An error occurred")
            }
        } catch (ex: Exception) {
            Resource.Error(ex.message ?: "An error occurred")
        }
    }

    /**
     * deleteSessions ends all of this account's sessions, not only the one on this device.
     */
    suspend fun signout(): Resource<Boolean> = withContext(Dispatchers.IO) {
        return@withContext try {
            account.deleteSessions()
            Resource.Success(true)
        } catch (ex: Exception) {
            Resource.Error(ex.message ?: "An error occurred")
        }
    }

    /**
     * Returns the data of the first coupon whose ccode matches.
     */
    suspend fun getCouponDetails(cCode: String): Resource<Map<String, Any>> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val result = database2.listDocuments(
                    appwriteConstants3.DATABASE_ID,
                    appwriteConstants3.COUPON_COLLECTION_ID, queries = listOf(
                        Query.equal("ccode", cCode)
                    )
                )
                // With no match, documents[0] throws IndexOutOfBoundsException, which is not an
                // AppwriteException, so an unknown code gives Error; server-side errors give
                // Success(null).
                Resource.Success(result.documents[0].data)
            } catch (ex: AppwriteException) {
                Resource.Success(null)
            } catch (ex: Exception) {
                Resource.Error(ex.message ?: "An error occurred")
            }
        }

    /**
     * Unlike the other methods there is no try here, so a failed upload propagates as an exception
     * to the caller instead of becoming Resource.Error.
     */
    suspend fun saveImage(
        file: InputFile
    ): Resource<String> = withContext(Dispatchers.IO) {

        val result = storage.createFile(
            appwriteConstants3.BUCKET_ID,
            file = file,
            fileId = ID.unique()
        )

        Resource.Success(result.id)


    }
}
