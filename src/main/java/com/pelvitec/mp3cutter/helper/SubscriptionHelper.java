package com.pelvitec.mp3cutter.helper;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.desasdk.util.DialogUtils;
import com.pelvitec.mp3cutter.dialog.DialogSubscription;

public class SubscriptionHelper {

    /**
     * Shows the subscription screen unless one is already showing in this fragment manager.
     */
    public static void showDialogSubscription(Activity activity, FragmentManager fragmentManager, DialogSubscription dialogSubscription) {
        if (DialogUtils.enableShowDialogFragment(fragmentManager, DialogSubscription.class.getSimpleName())) {
            dialogSubscription.show(fragmentManager, DialogSubscription.class.getSimpleName());
        }
    }
}
