/*
 * On a tap on a media item, raises that item's count by one and appends the item to the model's
 * status list. It then republishes the same list through postValue so observers are notified, also
 * from a non-main thread.
 */
package app.ui.arrange;

import android.util.Log;
import android.view.View;

import com.valrerex.with.music.arch.data.model.Slide_Media;
import com.valrerex.with.music.arch.view.activity.Slide_SelectPhotosActivity;
import app.published.videos.ItemClickCallback;

import java.util.List;

public final class MediaSelectListener implements ItemClickCallback<Slide_Media> {

    public final Slide_SelectPhotosActivity activity;

    public MediaSelectListener(Slide_SelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, Slide_Media slide_Media) {
        // The count goes up on every tap, so tapping one item twice appends it twice and adds 2 to
        // its count.
        slide_Media.setCount(slide_Media.getCount() + 1);
        List<Slide_Media> list = this.activity.getModel().getStatus().getValue();
        Log.d("Test", "mylog list: " + list);
        if (list != null) {
            list.add(slide_Media);
        }
        // The same list object is posted again; if getValue was null, null is posted and nothing
        // is appended.
        this.activity.getModel().getStatus().postValue(list);
    }
}
