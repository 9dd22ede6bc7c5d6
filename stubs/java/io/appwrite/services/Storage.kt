// Stand-in for the Appwrite Android SDK's Storage service (multipart file upload).
package io.appwrite.services

import io.appwrite.Client
import io.appwrite.models.File
import io.appwrite.models.InputFile
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class Storage(private val client: Client) {
    /**
     * One blocking multipart request; the SDK's suspend createFile uploads large files in chunks.
     */
    fun createFile(bucketId: String, fileId: String, file: InputFile): File {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("fileId", fileId)
            .addFormDataPart("file", file.filename, file.bytes.toRequestBody(file.mimeType.toMediaType()))
            .build()
        val map = client.call("POST", "/storage/buckets/$bucketId/files", body)
        return File(map["\$id"] as String)
    }
}
