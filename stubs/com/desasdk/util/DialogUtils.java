// Stand-in for the maker's SDK com.desasdk: dialog helpers.
package com.desasdk.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class DialogUtils {

    /** A dialog filling the whole screen, without a title. */
    public static Dialog getNewDialog(Context context) {
        return getNewDialog(context, 0);
    }

    public static Dialog getNewDialog(Context context, int style) {
        Dialog dialog = new Dialog(context, style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The decor is made first: making it later sizes a floating window to its content again.
        dialog.getWindow().getDecorView();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /** False while a fragment with this tag is in the manager. */
    public static boolean enableShowDialogFragment(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment == null || !fragment.isAdded();
    }
}
