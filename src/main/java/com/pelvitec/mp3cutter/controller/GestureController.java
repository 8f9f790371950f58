/*
 * Stores gesture settings through DataController under fixed string keys: two boolean tap switches
 * that default to true, and a skip period length that defaults to 10.
 */
package com.pelvitec.mp3cutter.controller;

import android.content.Context;

import com.desasdk.controller.DataController;

public class GestureController {
    /**
     * Toggles rather than sets: it reads the current value and writes its negation, so on fresh
     * storage the first call stores false.
     */
    public static void setSingleTap(Context context) {
        DataController.setData(context, "SINGLE_TAP", !isSingleTap(context));
    }

    public static boolean isSingleTap(Context context) {
        return DataController.getData(context, "SINGLE_TAP", true);
    }

    public static void setDoubleTap(Context context) {
        DataController.setData(context, "DOUBLE_TAP", !isDoubleTap(context));
    }

    public static boolean isDoubleTap(Context context) {
        return DataController.getData(context, "DOUBLE_TAP", true);
    }

    public static void setSkipPeriodLength(Context context, int length) {
        DataController.setData(context, "SKIP_PERIOD_LENGTH", length);
    }

    public static int getSkipPeriodLength(Context context) {
        return DataController.getData(context, "SKIP_PERIOD_LENGTH", 10);
    }
}
