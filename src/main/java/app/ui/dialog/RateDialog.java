/*
 * Five-star rating dialog: star taps update the selection and a goodRating flag, no_thanks thanks
 * the user and dismisses, and submit records an isRated flag in the activity's preferences. Only
 * the first submit with four or more stars opens the store page for this package; later submits do
 * not. onCreate must run before any click, since it fills the star array that selectStars reads.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valrerex.with.music.R;

import album.media.AppRater;

public class RateDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    /**
     * Filled in onCreate in the order start1 to start5, so index i is the star for rating i + 1.
     */
    public ImageButton[] stars;
    /**
     * Set only by selectStars and cleared on a repeat submit; read when submit is pressed.
     */
    public boolean goodRating;

    public RateDialog(Context context, Activity activity) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.goodRating = false;
        this.stars = new ImageButton[5];
        this.activity = activity;
    }

    public void thankAndDismiss() {
        dismiss();
        Toast.makeText(getContext(), getContext().getString(R.string.thank_u), Toast.LENGTH_LONG).show();
    }

    // Selects the first count stars; four or more count as a good rating
    public void selectStars(int count) {
        // For count 3, indices 0 to 2 are selected and 3 to 4 cleared, giving goodRating false;
        // count 4 gives true. A count above 5 would overrun the array, but onClick only passes 1
        // to 5.
        for (int i = 0; i < count; i++) {
            this.stars[i].setSelected(true);
        }
        for (int i = count; i < this.stars.length; i++) {
            this.stars[i].setSelected(false);
        }
        this.goodRating = count >= 4;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_thanks:
                thankAndDismiss();
                return;
            case R.id.start1:
                selectStars(1);
                return;
            case R.id.start2:
                selectStars(2);
                return;
            case R.id.start3:
                selectStars(3);
                return;
            case R.id.start4:
                selectStars(4);
                return;
            case R.id.start5:
                selectStars(5);
                return;
            case R.id.submit:
                // getPreferences is scoped to this activity, so another
                // activity does not see the flag.
                SharedPreferences preferences = this.activity.getPreferences(Context.MODE_PRIVATE);
                // The flag defaults to false, so the first submit writes true with apply() and
                // opens the store only for a good rating; any later submit skips the store and
                // resets goodRating.
                if (!preferences.getBoolean("isRated", false)) {
                    preferences.edit().putBoolean("isRated", true).apply();
                    if (this.goodRating) {
                        AppRater.openStoreUrl("https://play.google.com/store/apps/details?id=", getContext(), getContext().getPackageName());
                    }
                } else {
                    this.goodRating = false;
                }
                thankAndDismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.slide_dialog_rate);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.no_thanks).setOnClickListener(this);
        this.stars[0] = (ImageButton) findViewById(R.id.start1);
        this.stars[1] = (ImageButton) findViewById(R.id.start2);
        this.stars[2] = (ImageButton) findViewById(R.id.start3);
        this.stars[3] = (ImageButton) findViewById(R.id.start4);
        this.stars[4] = (ImageButton) findViewById(R.id.start5);
        for (ImageButton star : this.stars) {
            star.setOnClickListener(this);
        }
    }
}
