// Stand-in for the maker's SDK com.desasdk: a full-screen progress dialog with a final message.
package com.desasdk.view.popup;

import android.app.Activity;

public class PopupViewFull extends PopupView {

    public PopupViewFull(Activity activity) {
        super(activity, true);
    }

    public void updateMessage(String message) {
        setMessage(message);
    }

    /** Shows the final message with a button that closes the popup. */
    @Override
    public void setDone(String message) {
        setDone(message, null, "Close", v -> dismiss());
    }
}
