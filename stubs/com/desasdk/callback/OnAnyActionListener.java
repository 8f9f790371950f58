// Stand-in for the maker's SDK com.desasdk: a success/failure callback.
package com.desasdk.callback;

public interface OnAnyActionListener {
    void onSuccessful();

    void onFailure();
}
