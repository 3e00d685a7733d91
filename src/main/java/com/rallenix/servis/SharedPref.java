/*
 * Saves and reads one integer setting under the DARK_LIGHT key. The value lives in a private
 * SharedPreferences file named by APP_PREFERENCES.
 */
package com.rallenix.servis;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    public static final String APP_PREFERENCES="filename";
    public static final String APP_PREFERENCES_DARK_LIGHT="DARK_LIGHT";
    SharedPreferences mSettings;

    public SharedPref(Context context) {
        mSettings=context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
    }
    public void setSetting(int number){
        SharedPreferences.Editor editor=mSettings.edit();
        editor.putInt(APP_PREFERENCES_DARK_LIGHT, number);
        // apply writes asynchronously and does not report failure.
        editor.apply();
    }
    public  int  loadSettings(){
       // Returns 1 when nothing has been saved yet.
       return mSettings.getInt(APP_PREFERENCES_DARK_LIGHT,1);
    }

}
