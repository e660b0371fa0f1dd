/*
 * Click listener for one list row. It makes its position the only selected item and, only when
 * that differs from the adapter's previous selected position, passes the music at that position to
 * selectMusic. It then records the new position, marks the selection changed and redraws the whole
 * list.
 */
package app.core.tasks;

import android.view.View;

import com.valrerex.with.music.activity.Slide_AddMusicActivity;

public class SelectItemClickListener implements View.OnClickListener {
   public SelectItemClickListener(Slide_AddMusicActivity.MusicAdapter holder, int position) {
      this.holder = holder;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      this.holder.selectedItems.clear();
      this.holder.selectedItems.put(this.position, true);
      this.holder.activity.updateSelection(-1);
      // This compares against the old selected position, so it must run before that position is
      // overwritten below; a repeated click on the same row does not select the music again.
      if (this.holder.selectedPosition != this.position) {
         Slide_AddMusicActivity activity = this.holder.activity;
         Slide_AddMusicActivity.selectMusic(activity, activity.musicList.get(this.position));
      }
      this.holder.selectedPosition = this.position;
      this.holder.activity.selectionChanged = true;
      this.holder.notifyDataSetChanged();
   }

   public final Slide_AddMusicActivity.MusicAdapter holder;
   public final int position;
}
