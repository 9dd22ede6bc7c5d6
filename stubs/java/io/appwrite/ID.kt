// Stand-in for the Appwrite Android SDK's ID helper.
package io.appwrite

import kotlin.random.Random

class ID {
    companion object {
        fun unique(): String = java.lang.Long.toHexString(System.currentTimeMillis()) +
            (1..7).map { "0123456789abcdef"[Random.nextInt(16)] }.joinToString("")
    }
}
