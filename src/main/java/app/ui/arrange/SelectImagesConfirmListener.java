/*
 * Confirms the photo selection from a dialog button. With at least two media in the activity
 * model's status value, the dialog is dismissed and the activity finishes with RESULT_OK. With
 * fewer, a toast shows the count error instead.
 */
package app.ui.arrange;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.data.model.Slide_Media;
import com.valrerex.with.music.arch.view.activity.Slide_SelectPhotosActivity;

import java.util.List;

public final class SelectImagesConfirmListener implements DialogInterface.OnClickListener
{
	public final Slide_SelectPhotosActivity activity;

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n)
	{
		final Slide_SelectPhotosActivity activity = this.activity;
		final List<Slide_Media> list = activity.getModel().getStatus().getValue();
		// A null value counts as zero, so it is rejected the same way as an empty or single-item
		// list.
		final int count = (list == null) ? 0 : list.size();
		if (count >= 2)
		{
			dialogInterface.dismiss();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
		else
		{
			Toast.makeText(activity, activity.getString(R.string.select_images_count_error), Toast.LENGTH_LONG).show();
		}
	}

	public SelectImagesConfirmListener(final Slide_SelectPhotosActivity activity)
	{
		this.activity = activity;
	}
}
