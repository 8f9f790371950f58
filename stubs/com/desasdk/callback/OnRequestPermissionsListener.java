// Stand-in for the maker's SDK com.desasdk: the result of a permission request.
package com.desasdk.callback;

public interface OnRequestPermissionsListener {
    void onAllPermissionGranted(boolean isAllPermissionGranted);
}
