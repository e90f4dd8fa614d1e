/*
 * Lets a list row report a tap together with its position.
 */
package app.export;

/** Receives a tap on a list row, with the row's position. */
public interface ClickCallback {
    void onClick(int position);
}
