// Stand-in for the maker's SDK com.desasdk: a screen's dismiss/action callback.
package com.desasdk.callback;

public interface OnAnyScreenActionListener {
    void onDismiss();

    void anyAction();
}
