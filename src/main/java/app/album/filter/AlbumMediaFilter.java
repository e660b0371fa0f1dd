/*
 * Narrows a media list to the items whose album id equals the held album's id, keeping input
 * order, then swaps each kept item for the view model's status entry with the same media id. The
 * status list is read once per call from getStatus().getValue(); when it is null the filtered
 * items are returned unchanged.
 */
package app.album.filter;

import androidx.arch.core.util.Function;

import com.valrerex.with.music.arch.data.model.Slide_Album;
import com.valrerex.with.music.arch.data.model.Slide_Media;

import java.util.ArrayList;
import java.util.List;

public final class AlbumMediaFilter implements Function<List<Slide_Media>, List<Slide_Media>> {
    public final Slide_Album album;
    public final MediaViewModel viewModel;

    public AlbumMediaFilter(MediaViewModel mediaViewModel, Slide_Album album) {
        this.viewModel = mediaViewModel;
        this.album = album;
    }

    @Override
    public final List<Slide_Media> apply(List<Slide_Media> obj) {
        MediaViewModel mediaViewModel = this.viewModel;
        Slide_Album album = this.album;
        // Keep only the media that belong to this album
        List<Slide_Media> arrayList = new ArrayList();
        for (Slide_Media next : obj) {
            if (next.album.getId() == album.getId()) {
                arrayList.add(next);
            }
        }

        // Replace entries with their latest status where one is known
        List<Slide_Media> value = mediaViewModel.getStatus().getValue();
        if (value != null) {
            for (Slide_Media newMediaStatus : value) {
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    // Ids are compared with ==; if the status list holds two entries with one id,
                    // the later entry wins because each match overwrites the slot.
                    if (arrayList.get(index).id == newMediaStatus.id) {
                        arrayList.set(index, newMediaStatus);
                    }
                }
            }
        }

        return arrayList;
    }
}
