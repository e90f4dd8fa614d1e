/*
 * Lets a list row report a check change together with its position.
 */
package app.export;

/** Receives a row's check change, with the row's position. */
public interface CheckedCallback {
    void onChecked(int position, boolean checked);
}
