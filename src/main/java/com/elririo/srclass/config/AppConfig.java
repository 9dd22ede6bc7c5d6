/*
 * Holds fixed home-screen settings as instance fields, so callers read them through an AppConfig
 * object. The category details are built once, when the object is created, from seventeen integer
 * arguments. The three main-category lists each hold exactly one entry, and those entries sit at
 * the same index 0.
 */
package com.elririo.srclass.config;

import com.elririo.srclass.R;
import com.elririo.srclass.model.HomeCategoryData;

import java.util.ArrayList;
import java.util.Arrays;

public class AppConfig {

    public final String HOME_CATEGORY_CUSTOMIZE_TYPE = "5";

    /**
     * The seventeen arguments are passed by position, so reordering them changes which
     * HomeCategoryData parameter each value reaches.
     */
    public final HomeCategoryData HOME_CAT_DETAILS = new HomeCategoryData(

            0,
            0,
            3,
            1,
            0,
            2,
            15,
            9,
            7,
            0,
            8,
            10,
            0,
            0,
            0,
            6,
            0

    );

    public final boolean showChooseCategory = false;

    /**
     * Wrapping Arrays.asList in a new ArrayList gives a list that can grow, unlike the fixed-size
     * view Arrays.asList returns.
     */
    public final ArrayList<String> MAIN_CATEGORY_IDS = new ArrayList<String>(
         Arrays.asList(
                 "class10th"
         )
    );

    public final ArrayList<String> MAIN_CATEGORY_TITLE = new ArrayList<String>(
            Arrays.asList(
                    "Class 10Th"
            )
    );



    public final ArrayList<Integer> MAIN_CATEGORY_ICONS = new ArrayList<Integer>(
            Arrays.asList(
                    R.drawable.class10th
            )
    );

}
