// Stand-in for the maker's SDK com.desasdk: the stored subscription flags.
package com.desasdk.subscription.controller;

import android.content.Context;

import com.desasdk.controller.DataController;

public class SubscriptionController {

    private static final String KEY_MONTHLY = "PURCHASED_MONTHLY";
    private static final String KEY_YEARLY = "PURCHASED_YEARLY";

    public static boolean isPurchased(Context context) {
        return isPurchasedMonthly(context) || isPurchasedYearly(context);
    }

    public static boolean isPurchasedMonthly(Context context) {
        return DataController.getData(context, KEY_MONTHLY, false);
    }

    public static boolean isPurchasedYearly(Context context) {
        return DataController.getData(context, KEY_YEARLY, false);
    }

    public static void setPurchasedMonthly(Context context, boolean purchased) {
        DataController.setData(context, KEY_MONTHLY, purchased);
    }

    public static void setPurchasedYearly(Context context, boolean purchased) {
        DataController.setData(context, KEY_YEARLY, purchased);
    }
}
