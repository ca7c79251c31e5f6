/*
 * HomeButtonWatcher calls onHomePressed for "homekey" and onHomeLongPressed for "recentapps".
 */
package homewatcher;

public interface HomeButtonListener {
    void onHomePressed();

    void onHomeLongPressed();
}
