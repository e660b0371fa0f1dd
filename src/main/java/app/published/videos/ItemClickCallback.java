/*
 * Callback receiving the clicked view and its item of type T.
 */
package app.published.videos;

import android.view.View;

public interface ItemClickCallback<T> {
    void onItemClick(View view, T t);
}
