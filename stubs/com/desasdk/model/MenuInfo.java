// Stand-in for the maker's SDK com.desasdk: one row of the settings menu.
package com.desasdk.model;

public class MenuInfo {
    private final String title;
    private String description;
    private final boolean isHeader;
    private final boolean isColor;
    private final boolean hasSwitch;
    private boolean isChecked;

    /**
     * @param icon      drawable id; this stand-in draws no icons
     * @param isHeader  a section header row
     * @param isColor   the row shows a swatch of the app's main colour
     * @param hasSwitch the row shows a switch set to isChecked
     */
    public MenuInfo(int icon, String title, String description, boolean isHeader, boolean isColor,
                    boolean hasSwitch, boolean isChecked) {
        this.title = title;
        this.description = description;
        this.isHeader = isHeader;
        this.isColor = isColor;
        this.hasSwitch = hasSwitch;
        this.isChecked = isChecked;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isColor() {
        return isColor;
    }

    public boolean hasSwitch() {
        return hasSwitch;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
