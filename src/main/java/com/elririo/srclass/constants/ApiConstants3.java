/*
 * Gathers fixed app values in one place: branding, Appwrite project, database, collection and
 * bucket ids, social links, and the home-screen drawables and titles. Every value is an instance
 * field, so each ApiConstants3 object carries its own copy. The string fields are final, while the
 * three arrays are not, so code holding an instance can replace them. APPPAYMENTICON is derived
 * from other fields while the object is being built.
 */
package com.elririo.srclass.constants;

import com.elririo.srclass.R;

public class ApiConstants3 {

    // App Constants
     public final String APPNAME = "Example Academy";
    /**
     * The colour is written as '#' followed by six hex digits.
     */
    public final String PRIMARY_COLOR = "#c917e7";

    // appwrite credentials and variables

    public final String PROJECT_ID = "YOUR_APPWRITE_PROJECT_ID";
    /**
     * Keep this without a trailing slash, since APPPAYMENTICON appends "/storage/..." directly
     * after it. The system property "appwrite.endpoint" points it at another server.
     */
    public final String ENDPOINT = System.getProperty("appwrite.endpoint", "https://cloud.appwrite.io/v1");
    public final String DATABASE_ID = "64d7af3d35043c3ff97e";

    /**
     * Each collection id is an opaque identifier that is passed on as written, so a new value must
     * be copied exactly.
     */
    public final String COMMENTS_COL_ID = "64b27640b4e5852e29e1";
    public final String CURRENT_AFFAIRS_COL_ID = "65acd766240295b4adcd";
    public final String CSES_COLLECTION_ID = "64aaa8084d38f7374905"; // course
    public final String ISLIDER_COLLECTION_ID = "64ab23a79de7d7780014"; // slider
    public final String PDF_COLLECTION_ID = "64ae65b7e5cde8d175e0";
    public final String VID_COLLECTION_ID = "64aee3010455bea8d534";
    public final String TEST_COLLECTION_ID = "64b3bc168c16c479c99b";
    public final String Ques_COLLECTION_ID = "64b3c4e4c2038fc48f4f";
    public final String CAT_COLLECTION_ID = "656c69045ab9b5ba7d53";
    public final String TEST_Result_Collection_ID = "64c24861e9d3a3962b45";
    public final String USERS_Collection_ID = "64d7af73cdf66ff8088f";




    //STORAGES

    public final String BUCKET_ID = "64ab11b5c8e1816af4de";
    /**
     * The collection id and the document id are used as a pair, naming one document inside that
     * collection.
     */
    public final String APP_DETAILS_COLLECTION_ID = "64bc14925aa3e3993284";
    public final String APP_DETAILS_DOCUMENT_ID = "64bc2be3452ec8b1f47b";
    public final String CVIEW_Collection_id = "64d4c7efc90e9c95ec29";
    public final String P_Collection_ID = "64af02c42b7c3036523f";
    public final String PCID_COURSE_COLLECTION_ID = "64afe8506bba796dab91"; //purchage
    public final String COUPON_COLLECTION_ID = "65019fb0346d056b1a79"; // coupon
    public final String CONTACTS_COLLECTION_ID = "64f755131f655d10a597"; // contact
    public final String HTU_COLLECTION_ID = "64f97d693ed5909e950d"; // video tutorial

    public final String OAI = "YOUR_OAI_KEY";



    public final String DOUBT_COLLECTION_ID = "64e5c2788f39b188b8f1"; // doubts
    public final String DOUBT_COMMENT_COLLECTION_ID = "64e5c4253ad52958b4ea"; // doubts

    /**
     * Holds the same id as CURRENT_AFFAIRS_COL_ID, so either field reaches the same collection.
     */
    public final String CURRENT_AFFAIRS_COLLECTION_ID = "65acd766240295b4adcd"; // cur

    //    social links and video links here
    public final String INSTAGRAM_LINK = "https://www.instagram.com/example_academy";
    public final String TELEGRAM_LINK = "https://telegram.me/example_academy";
    public final String FACEBOOK_LINK = "";
    public final String YOUTUBE_LINK = "https://www.youtube.com/@example_academy";
    public final String WHATSHAPP_LINK = "https://www.whatsapp.com/channel/EXAMPLECHANNEL";
    public final String MOBILE_NO = "";
    public final Boolean shouldGroupJoinPopupShow = false;
    public final String GROUP_LINK ="";


    /**
     * Six drawables, with ui_blue_back1_lg appearing twice; the array is not final, so an instance
     * can swap it out.
     */
    public Integer[] HOME_CAT_BACKGROUND_COLOR1 = {
            R.drawable.ui_pink_back2_lg,
            R.drawable.ui_blue_back1_lg,
            R.drawable.ui_green_back1_lg,
            R.drawable.ui_yellow_back1_lg,
            R.drawable.ui_pink_back1_lg,
            R.drawable.ui_blue_back1_lg,
    };

    /**
     * Five drawables, one fewer than HOME_CAT_BACKGROUND_COLOR1, so an index that is valid in one
     * array may not be valid in the other.
     */
    public Integer[] HOME_CAT_BACKGROUND_COLOR ={
            R.drawable.ui_red_back1,
            R.drawable.ui_blue_back1,
            R.drawable.ui_green_back1,
            R.drawable.ui_pink_back1,
            R.drawable.ui_yellow_back1
    };

    /**
     * Seventeen titles; the embedded "\n" splits a label onto two lines when it is shown as text.
     */
    public String[] HOME_CAT_TITLE ={
            "My\nCourses",
            "All\nCourses",
            "Free\nContent",
            "Test Series",
            "Notes",
            "Share\nApp",
            "Instagram",
            "Youtube",
            "Facebook" ,
            "Telegram",
            "Videos",
            "Free Notes",
            "Free Test",
            "Current\nAffairs",
            "Daily Quiz",
            "WhatsApp",
            "Ebooks"
    };

    /**
     * The trailing comma after the last title adds no element, so the array holds five titles.
     */
    public String[] HOME_Discover_CAT_TITLE ={
            "Blog",
            "Live",
            "Courses",
            "Notes",
            "Downloads",
    };




    /**
     * ENDPOINT is read from a system property at run time, so it must be declared above this line;
     * declared below, it would still be null here and the URL would start with "null". The bucket
     * segment is a literal with the same value as BUCKET_ID and does not follow changes to that
     * field.
     */
    public final String APPPAYMENTICON =ENDPOINT+"/storage/buckets/64ab11b5c8e1816af4de/files/paymentlogo/view?project="+PROJECT_ID;

}
