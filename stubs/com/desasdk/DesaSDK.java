// Stand-in for the maker's SDK com.desasdk: screen setup, permission requests and the exit question.
package com.desasdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.desasdk.callback.OnRequestPermissionsListener;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.view.popup.PopupView;

import java.util.Map;

public class DesaSDK {

    /** Colours the status and navigation bars after the theme (the app passes 3; the number is not used). */
    public static void setupScreen(Activity activity, int type) {
        activity.getWindow().setStatusBarColor(ThemeHelper.getCardColor(activity));
        activity.getWindow().setNavigationBarColor(ThemeHelper.getCardColor(activity));
    }

    /**
     * Reports only when every permission is granted: at once, or after the explanation (when
     * showInfo is true; cancelling it reports nothing) and Android's answer.
     */
    public static void requestPermissions(Activity activity, FragmentManager fragmentManager, String info, boolean showInfo,
                                          String[] permissions, OnRequestPermissionsListener listener) {
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            listener.onAllPermissionGranted(true);
        } else if (showInfo) {
            PopupView popupView = new PopupView(activity);
            popupView.show();
            popupView.setDone(info, "Cancel", "Continue", v -> {
                popupView.dismiss();
                ask(fragmentManager, permissions, listener);
            });
        } else {
            ask(fragmentManager, permissions, listener);
        }
    }

    private static void ask(FragmentManager fragmentManager, String[] permissions, OnRequestPermissionsListener listener) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.listener = listener;
        fragmentManager.beginTransaction().add(fragment, PermissionFragment.class.getSimpleName()).commit();
    }

    /** A headless fragment that asks for the permissions, reports the answer and removes itself. */
    public static class PermissionFragment extends Fragment {

        String[] permissions;
        OnRequestPermissionsListener listener;

        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            launcher.launch(permissions);
        }

        private void onResult(Map<String, Boolean> result) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            boolean allGranted = true;
            for (String permission : permissions) {
                allGranted &= Boolean.TRUE.equals(result.get(permission));
            }
            if (allGranted) {
                listener.onAllPermissionGranted(true);
            }
        }
    }

    /** Asks before leaving; OK finishes the activity. */
    public static void confirmExit(Activity activity) {
        PopupView popupView = new PopupView(activity);
        popupView.show();
        popupView.setDone("Do you want to exit the app?", "Cancel", "OK", v -> {
            popupView.dismiss();
            activity.finish();
        });
    }
}
