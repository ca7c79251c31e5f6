/*
 * A plain value pair built by hand. iconRes is a drawable resource id, and neither field is
 * checked.
 */
package app.screens;

/**
 * One row of the terms and policy menu: a title and an icon drawable.
 */
public class OverflowMenuItem {
    public String title;
    public int iconRes;

    public OverflowMenuItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
