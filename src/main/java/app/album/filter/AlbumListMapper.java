package app.album.filter;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valrerex.with.music.arch.data.model.Slide_Album;
import com.valrerex.with.music.arch.data.model.Slide_Media;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the distinct albums of a media list, in order of first appearance, and returns them in a
 * new MutableLiveData.
 */
public final class AlbumListMapper implements Function<List<Slide_Media>, LiveData<List<Slide_Album>>> {
    public static final AlbumListMapper INSTANCE = new AlbumListMapper();

    @Override
    public final LiveData<List<Slide_Album>> apply(List<Slide_Media> obj) {
        Slide_Album slide_Album;
        MutableLiveData<List<Slide_Album>> mutableLiveData = new MutableLiveData<>();
        ArrayList<Slide_Album> arrayList = new ArrayList<>();
        // One album per distinct album id, using the first media item as its thumbnail
        for (Slide_Media slide_Media : obj) {
            boolean found = false;
            for (Slide_Album added : arrayList) {
                if (added.getId() == slide_Media.album.getId()) {
                    found = true;
                    break;
                }
            }
            // The first media item seen for an album supplies its thumb. This changes the album
            // object that the media item itself refers to.
            if (!found) {
                slide_Album = slide_Media.album;
                slide_Album.setThumb(slide_Media.photo);
                arrayList.add(slide_Album);
            }
        }
        mutableLiveData.setValue(arrayList);
        return mutableLiveData;
    }
}
