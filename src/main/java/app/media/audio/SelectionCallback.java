/*
 * Callback that receives the chosen path when a selection is made.
 */
package app.media.audio;

public interface SelectionCallback {
    void onSelected(String selectedPath);
}
