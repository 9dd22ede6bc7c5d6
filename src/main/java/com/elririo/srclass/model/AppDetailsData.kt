/*
 * Holds the app's policy texts, about text, banner, name and contact fields as plain strings.
 * fromMap builds one from a string-keyed map and logs the whole map first. Each field falls back
 * to an empty string, so a consumer cannot tell a missing value from a blank one.
 */
package com.elririo.srclass.model

import android.util.Log

data class AppDetailsData(
    val privacy_policy: String,
    val disclaimer: String,
    val terms_and_condition: String,
    val contact_us_telegram: String,
    val contact_us_youtube: String,
    val contact_us_insta: String,
    val contact_us_fb: String,
    val contact_us_email: String,
    val app_name: String,
    val banner: String,
    val contact_us_mobileno: String,
    val about_us: String,
    val contact_us_whatsapp: String
) {
    companion object {
        /**
         * as? String turns a missing key or a value of another type, such as a number, into null,
         * which then becomes "" instead of throwing.
         */
        fun fromMap(data: Map<String, Any>): AppDetailsData {
            Log.d("krux200", data.toString())
            return AppDetailsData(
                privacy_policy = data["privacy_policy"] as? String ?: "",
                disclaimer = data["disclaimer"] as? String ?: "",
                terms_and_condition = data["terms_and_condition"] as? String ?: "",
                contact_us_telegram = data["contact_us_telegram"] as? String ?: "",
                contact_us_youtube = data["contact_us_youtube"] as? String ?: "",
                contact_us_insta = data["contact_us_insta"] as? String ?: "",
                contact_us_fb = data["contact_us_fb"] as? String ?: "",
                contact_us_email = data["contact_us_email"] as? String ?: "",
                app_name = data["app_name"] as? String ?: "",
                banner = data["banner"] as? String ?: "",
                contact_us_mobileno = data["contact_us_mobileno"] as? String ?: "",
                about_us = data["about_us"] as? String ?: "",
                contact_us_whatsapp = data["contact_us_whatsapp"] as? String ?: ""

            )
        }
    }
}
