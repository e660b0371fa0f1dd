/*
 * Passes a sticker chosen from a group to the StickerFragment's pick listener. It sends the string
 * at the chosen index of the captured list, at scale 1.0.
 */
package app.slide.fragment;

import java.util.ArrayList;

// Hands the sticker picked at the given position to the fragment's listener.
public final class StickerItemClickListener implements StickerGroupListener {
    public final StickerFragment fragment;
    /**
     * Raw list whose elements are cast to String when picked, so any other element type fails at
     * the cast.
     */
    public final ArrayList stickers;

    public StickerItemClickListener(StickerFragment fragment, ArrayList arrayList) {
        this.fragment = fragment;
        this.stickers = arrayList;
    }

    @Override
    public final void onGroupSelected(int i) {
        StickerFragment stickerFragment = this.fragment;
        ArrayList arrayList = this.stickers;
        StickerFragment.StickerSelectListener stickerSelectListener = stickerFragment.getListener();
        // With no listener set, the pick is dropped. An index outside the list throws from get.
        if (stickerSelectListener != null) {
            Object obj = arrayList.get(i);
            stickerSelectListener.onStickerPicked((String) obj, 1.0f);
        }
    }
}
