// Stand-in for the maker's SDK com.desasdk: theme and colour changes made in the settings.
package com.desasdk.callback;

import com.desasdk.adapter.MenuAdapter;

public interface OnUpdateSettingsListener {
    /** themeMode: 0 light, 1 dark. */
    void onThemeChanged(int themeMode);

    void onColorChanged(MenuAdapter menuAdapter, int color);
}
