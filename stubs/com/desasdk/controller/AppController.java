// Stand-in for the maker's SDK com.desasdk: app-wide settings (ads, theme, main colour, language).
package com.desasdk.controller;

import android.content.Context;

import com.desasdk.subscription.controller.SubscriptionController;

public class AppController {

    private static final String KEY_LIGHT_MODE = "LIGHT_MODE";
    private static final String KEY_MAIN_COLOR = "APP_MAIN_COLOR";
    private static final String KEY_SET_LANGUAGE = "SET_APP_LANGUAGE";

    public static boolean enableShowAds(Context context) {
        return !SubscriptionController.isPurchased(context);
    }

    public static boolean isLightMode(Context context) {
        return DataController.getData(context, KEY_LIGHT_MODE, true);
    }

    public static void setLightMode(Context context, boolean lightMode) {
        DataController.setData(context, KEY_LIGHT_MODE, lightMode);
    }

    public static int getAppMainColor(Context context) {
        return DataController.getData(context, KEY_MAIN_COLOR, 0xFF2979FF);
    }

    public static void setAppMainColor(Context context, int color) {
        DataController.setData(context, KEY_MAIN_COLOR, color);
    }

    /** True until a language has been chosen. */
    public static boolean getSetAppLanguage(Context context) {
        return DataController.getData(context, KEY_SET_LANGUAGE, true);
    }

    public static void setSetAppLanguage(Context context, boolean value) {
        DataController.setData(context, KEY_SET_LANGUAGE, value);
    }
}
