/*
 * Static helpers read and write values in one private SharedPreferences file named by PREF_NAME,
 * so every key, such as ExitAppDialog's rating flags, lives in the same file. With a null context
 * the setters do nothing and the getters return the default they were given.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.exitdailog;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class PreferenceHelper {

    private static final String PREF_NAME = "CHUMOB+CO.,+LTD.";

    /**
     * Reads the JSON text stored under key and parses it with Gson. A missing key gives null text,
     * which Gson parses to null, and an empty list is returned instead.
     */
    public static ArrayList<String> getListString(Context context, String key) {
        Gson gson = new GsonBuilder().create();
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        String json = preferences.getString(key, null);
        ArrayList<String> arrayList = gson.fromJson(json, ArrayList.class);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }


    /**
     * Reads a count from arrayName_size, then the entries arrayName_0 up to count minus one. For
     * example, "names" with size 2 reads names_0 and names_1. A missing entry is added as null.
     */
    public ArrayList<String> loadArray(String arrayName, Context context) {
        SharedPreferences mPrefs;
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int size = mPrefs.getInt(arrayName + "_size", 0);
        ArrayList<String> array = new ArrayList<>();
        for (int i = 0; i < size; i++)
            array.add(mPrefs.getString(arrayName + "_" + i, null));
        return array;
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            // commit writes synchronously, and its success result is not checked.
            editor.commit();
        }
    }

    /**
     * value is returned when the key is absent or the context is null.
     */
    public static boolean getBoolean(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            return preferences.getBoolean(key, value);
        } else {
            return value;
        }
    }

    public static void saveInt(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static int getInt(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            return preferences.getInt(key, value);
        } else {
            return value;
        }
    }


}
