/*
 * Wraps one private SharedPreferences file that holds a username and two ad counters. A single
 * editor is made in the constructor and reused. Each setter puts one value and commits it
 * synchronously, and getters fall back to 0 or "" when nothing is stored.
 */
package com.caldador.nigerianmusicvideos.Resource;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    // Shared Preferences
    private SharedPreferences pref;

    // Editor for Shared preferences
    private SharedPreferences.Editor editor;

    // Context
    private Context myContext;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREFERENCE_NAME = "nigerian_videos_pref";

    private static final String USER_NAME = "username";

    private static final String AD_COUNT = "ad_count";

    private static final String AD_COUNT_TEMP = "ad_count_temp";

    public PrefManager(Context context) {
        this.myContext = context;
        pref = this.myContext.getSharedPreferences(PREFERENCE_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Only the main ad count is reset to 0; the username and the temporary count are kept.
     */
    public void clearPreference(){
        setAdCount(0);
    }

    public int getAdCount(){
        return pref.getInt(AD_COUNT, 0);
    }

    public int getAdCountTemp(){
        return pref.getInt(AD_COUNT_TEMP, 0);
    }

    public String getUserName(){
        return pref.getString(USER_NAME, "");
    }

    public void setAdCount(int count){
        editor.putInt(AD_COUNT, count);
        // commit writes to disk on the calling thread before returning.
        editor.commit();
    }

    public void setAdCountTemp(int count){
        editor.putInt(AD_COUNT_TEMP, count);
        editor.commit();
    }

    public void setUserName(String username){
        editor.putString(USER_NAME, username);
        editor.commit();
    }

}
