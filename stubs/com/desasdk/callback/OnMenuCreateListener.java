// Stand-in for the maker's SDK com.desasdk: the settings menu's build and row-click callback.
package com.desasdk.callback;

import com.desasdk.adapter.MenuAdapter;
import com.desasdk.model.MenuInfo;

import java.util.ArrayList;

public interface OnMenuCreateListener {
    /** Called with the base rows before the menu is shown; rows may be added. */
    void onCreated(ArrayList<MenuInfo> arrayList, MenuAdapter menuAdapter);

    /** Called for every row the settings dialog does not handle itself. */
    void onItemClick(int position, ArrayList<MenuInfo> arrayList, MenuAdapter menuAdapter);
}
