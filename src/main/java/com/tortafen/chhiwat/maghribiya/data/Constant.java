/*
 * Collects shared string constants: the preferences file name, key names for values stored in that
 * file, and the tag used for log output.
 */
package com.tortafen.chhiwat.maghribiya.data;

public class Constant {

    public static final String PREF_NAME = "pref_fast_food";

    public static final String DEVICE_TOKEN = "user_android_token";

    public static final String LOG_TAG = "RECIPE_LOG";

    public static final String USER_UID = "uid";

    public static final String USER_UNIQUE_ID = "user_unique_id";

}
