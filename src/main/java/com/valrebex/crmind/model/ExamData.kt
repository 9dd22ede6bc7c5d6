/*
 * Builds one exam entry from a map plus an id. A missing title or banner becomes the text "null".
 */
package com.valrebex.crmind.model

data class ExamData(
    val title:String,
    val banner:String,
    val id:String
){
    companion object{
        fun fromMap(map:Map<String,Any>,id:String):ExamData{
            return ExamData(
                title = "${map["title"]}",
                banner = "${map["banner"]}",
                id = id
            )
        }
    }
}
