// Stand-in for the maker's SDK com.desasdk: values kept in the app's SharedPreferences.
package com.desasdk.controller;

import android.content.Context;
import android.content.SharedPreferences;

public class DataController {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("desasdk", Context.MODE_PRIVATE);
    }

    public static boolean getData(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getData(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static String getData(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setData(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setData(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
