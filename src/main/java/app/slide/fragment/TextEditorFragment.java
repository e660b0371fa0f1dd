/*
 * Hosts the text-sticker editor. A hidden EditText feeds a live StickerView preview, while four
 * tabs switch between typing, a paged font grid, palette colour and opacity bars, and shadow
 * colour and offset bars. onViewCreated wires all of these and, when initialText is set, copies
 * that sticker's text and style into the preview and the bars. Each bar listener writes straight
 * to textView, and the two Tmp bars copy their progress into the visible colour bars.
 * finishEditing deletes initialText through textViewListener, hands a non-empty preview to
 * stickerListener, then detaches the watcher, clears the input and hides the keyboard.
 */
package app.slide.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.slide.listener.StickerView;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.custom.Slide_CirclePageIndicator;

public class TextEditorFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Font names indexed by button tag, 13 in all. Entry 0 is not an asset and maps to a bold
     * system face; the others load from "fonts/" in assets. Button labels drop the last four
     * characters, so each name is expected to end in a four-character extension such as ".ttf".
     */
    public static final String[] fontFiles = new String[]{"System Bold", "Metropolis1920.otf", "Angelina.TTF", "Infinity.ttf", "Inkburrow.ttf", "StraightBaller.ttf", "CheekyRabbit.ttf", "JoshHandwriting.ttf", "TheMockingBird.ttf", "Escuela.ttf", "Tommaso.ttf", "FaracoHand.ttf", "MarcelleScript.ttf"};
    /**
     * Palette of 41 colour ints shared by the text and shadow colour bars. A bar's progress is the
     * index into this array, so both bars run from 0 to 40.
     */
    public static final int[] textColors = new int[]{-1, -2500135, -5723992, -11250604, -14277082, -16777216, -6094848, -65536, -43776, -29696, -23808, -25009, -12439, -256, -107, -3342545, -7667968, -16727803, -16017354, -16752098, -16758223, -10431616, -9708289, -16661505, -16741633, -16750849, -16761157, -16766287, -12255007, -12451712, -10747726, -6408449, -4325145, -3538782, -49447, -53388, -37999, -29256, -8820409, -9948416, -12574976};
    /**
     * onResume toggles the keyboard only while this is false.
     */
    public static boolean keyboardShown = false;
    /**
     * Font, colour and shadow panels; selectTab shows at most one of them and hides all three for
     * the typing tab.
     */
    public ConstraintLayout fontLayout;
    public ConstraintLayout shadowLayout;
    public Slide_CirclePageIndicator pageIndicator;
    /**
     * Must be assigned before onViewCreated runs, which makes it visible at once, finds the
     * EditText inside it and adds the preview to it.
     */
    public RelativeLayout textContainer;
    /**
     * Live preview sticker, created in onViewCreated and added to textContainer. finishEditing
     * moves it out of the container and hands it to stickerListener.
     */
    public StickerView textView;
    public SeekBar colorSeekBar;
    public SeekBar colorOpacitySeekBar;
    /**
     * Second colour bar with an empty thumb, whose progress is copied into colorSeekBar.
     */
    public SeekBar colorSeekBarTmp;
    public SeekBar shadowColorSeekBar;
    public SeekBar shadowColorSeekBarTmp;
    public SeekBar shadowOffsetSeekBar;
    /**
     * Receives the finished text sticker in finishEditing, only when the input text is non-empty.
     */
    public StickerFragment.StickerSelectListener stickerListener;
    /**
     * Asked to delete initialText in finishEditing, so it must be set whenever initialText is.
     */
    public StickerView.StickerActionListener textViewListener;
    public ViewPager fontPager;
    /**
     * Sticker being edited again, or null for new text. When set, onViewCreated copies its text
     * and style, and finishEditing deletes it in favour of the new preview.
     */
    public StickerView initialText;
    /**
     * Input kept at alpha 0; its changes reach the preview through textWatcher.
     */
    public EditText editText;
    public ImageButton colorButton;
    public View colorContainer;
    public ImageButton fontButton;
    public View fontContainer;
    public ImageButton shadowButton;
    public View shadowContainer;
    public ImageButton typeButton;
    public View typeContainer;
    public ConstraintLayout colorLayout;
    /**
     * Shared by every font button, each of which carries its fontFiles index as its tag.
     */
    public View.OnClickListener fontClickListener = new FontOptionClickListener(this);
    public View.OnClickListener tabClickListener = new TabClickListener(this);
    /**
     * Kept as a field so finishEditing removes the same instance that onViewCreated added.
     */
    public TextWatcher textWatcher = new TextInputWatcher();

    /**
     * The three page callbacks do nothing; font selection happens through button clicks, not page
     * changes.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    // Seek bar thumb: the hint frame with the palette colour at the given index filled in.
    public Drawable createThumbDrawable(Resources resources, int i) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoded as a mutable ARGB_8888 bitmap; its size sets the size of the thumb.
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap hintFrame = BitmapFactory.decodeResource(resources, R.drawable.slide_hint_fg, options);
        // The colour is drawn first and the frame is drawn over it, so the frame's opaque parts
        // cover the edges of the fill.
        Bitmap thumb = Bitmap.createBitmap(hintFrame.getWidth(), hintFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumb);
        // An index past the palette gives only the frame, with its inside left transparent.
        if (i < textColors.length) {
            Paint paint = new Paint();
            paint.setColor(textColors[i]);
            paint.setStyle(Paint.Style.FILL);
            // Integer-division fill box in frame proportions. For a 90x94 frame: left 90/9+3 = 13,
            // top 94*4/94+9 = 13, right 90*8/9-4 = 76, bottom 94*60/94 = 60.
            canvas.drawRect(new RectF((hintFrame.getWidth() / 9) + 3, ((hintFrame.getHeight() * 4) / 94) + 9, ((hintFrame.getWidth() * 8) / 9) - 4, (hintFrame.getHeight() * 60) / 94), paint);
        }
        canvas.drawBitmap(hintFrame, new Rect(0, 0, hintFrame.getWidth(), hintFrame.getHeight()), new RectF(0.0f, 0.0f, hintFrame.getWidth(), hintFrame.getHeight()), null);
        // A new bitmap and drawable are built on every colour progress change.
        return new BitmapDrawable(resources, thumb);
    }

    /**
     * Commits the edit. It needs onViewCreated to have run, since it uses editText and textView.
     */
    public void finishEditing() {
        // When editing an existing sticker, the old one is deleted even when the new text is
        // empty, so clearing all the text removes it.
        if (this.initialText != null) {
            this.textViewListener.onDeleteRequested(this.initialText);
        }
        if (this.editText.getText().toString().length() > 0) {
            try {
                // The preview leaves textContainer before it is handed on, because an Android view
                // can have only one parent if the listener adds it elsewhere.
                this.textContainer.removeView(this.textView);
                this.stickerListener.addSticker(this.textView, 1.0f);
                this.textView.setIsResponse(true);
                this.textView.setActive(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The watcher is detached before clear, so clearing the input does not wipe the committed
        // sticker's text through onTextChanged.
        this.editText.removeTextChangedListener(this.textWatcher);
        this.editText.getText().clear();
        toggleKeyboard(requireActivity(), this.editText, false);
    }

    /**
     * Deselects all four buttons and hides the three panels, then selects tab i: 0 is typing
     * (input focused), 1 fonts, 2 colour, 3 shadow. Any other value leaves every button
     * deselected.
     */
    public void selectTab(int i) {
        this.typeButton.setSelected(false);
        this.fontButton.setSelected(false);
        this.colorButton.setSelected(false);
        this.shadowButton.setSelected(false);
        this.fontLayout.setVisibility(View.GONE);
        this.colorLayout.setVisibility(View.GONE);
        this.shadowLayout.setVisibility(View.GONE);
        // The keyboard is shown only for tab 0; every other value, including out-of-range ones,
        // hides it.
        toggleKeyboard(requireActivity(), this.editText, i == 0);
        switch (i) {
            case 0:
                this.typeButton.setSelected(true);
                this.editText.requestFocus();
                return;
            case 1:
                this.fontButton.setSelected(true);
                this.fontLayout.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.colorButton.setSelected(true);
                this.colorLayout.setVisibility(View.VISIBLE);
                return;
            case 3:
                this.shadowButton.setSelected(true);
                this.shadowLayout.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * A null view does nothing. Hiding runs at once using the view's window token, while showing
     * is deferred through ShowKeyboardTask.
     */
    public final void toggleKeyboard(Activity activity, View view, boolean show) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (show) {
                // Posted to the view's queue with a 100 ms delay, so it runs after the current
                // click or setup code has returned.
                view.postDelayed(new ShowKeyboardTask(view, inputMethodManager), 100);
            } else {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.slide_fragment_text, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both calls below toggle the keyboard rather than set it, so the outcome depends on
        // whether it is already showing. editText is already set here because onViewCreated runs
        // before onResume.
        if (!keyboardShown) {
            InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            inputMethodManager.toggleSoftInputFromWindow(this.editText.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The EditText is looked up inside textContainer, not in the inflated view.
        this.textContainer.setVisibility(View.VISIBLE);
        this.editText = (EditText) this.textContainer.findViewById(R.id.edittextText);
        this.typeButton = (ImageButton) view.findViewById(R.id.imageButtonTextType);
        this.fontButton = (ImageButton) view.findViewById(R.id.imageButtonTextFont);
        this.colorButton = (ImageButton) view.findViewById(R.id.imageButtonTextColor);
        this.shadowButton = (ImageButton) view.findViewById(R.id.imageButtonTextShadow);
        this.typeContainer = view.findViewById(R.id.imageButtonTextTypeContainer);
        this.fontContainer = view.findViewById(R.id.imageButtonTextFontContainer);
        this.colorContainer = view.findViewById(R.id.imageButtonTextColorContainer);
        this.shadowContainer = view.findViewById(R.id.imageButtonTextShadowContainer);
        this.fontLayout = (ConstraintLayout) view.findViewById(R.id.linearLayoutTextFont);
        this.colorLayout = (ConstraintLayout) view.findViewById(R.id.linearLayoutTextColor);
        this.shadowLayout = (ConstraintLayout) view.findViewById(R.id.linearLayoutTextShadow);
        this.fontPager = (ViewPager) view.findViewById(R.id.viewPagerTextFont);
        this.pageIndicator = (Slide_CirclePageIndicator) view.findViewById(R.id.pagerIndicatorTextFont);
        this.colorSeekBar = (SeekBar) view.findViewById(R.id.seekBarTextColor);
        this.colorOpacitySeekBar = (SeekBar) view.findViewById(R.id.seekBarTextColorOpacity);
        this.shadowColorSeekBar = (SeekBar) view.findViewById(R.id.seekBarTextShadowColor);
        this.shadowOffsetSeekBar = (SeekBar) view.findViewById(R.id.seekBarTextShadowOffset);
        this.colorSeekBarTmp = (SeekBar) view.findViewById(R.id.seekBarTextColorTmp);
        this.shadowColorSeekBarTmp = (SeekBar) view.findViewById(R.id.seekBarTextShadowColorTmp);
        // Both Tmp bars index textColors, so their max is length - 1, which is 40.
        this.colorSeekBarTmp.setMax(textColors.length - 1);
        this.shadowColorSeekBarTmp.setMax(textColors.length - 1);
        // Only copies into colorSeekBar; the inequality check skips a setProgress when the two
        // already match.
        this.colorSeekBarTmp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                if (TextEditorFragment.this.colorSeekBar.getProgress() != i) {
                    TextEditorFragment.this.colorSeekBar.setProgress(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Same copying as above, into shadowColorSeekBar.
        this.shadowColorSeekBarTmp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                if (TextEditorFragment.this.shadowColorSeekBar.getProgress() != i) {
                    TextEditorFragment.this.shadowColorSeekBar.setProgress(i);
                }
            }
        });
        // The Tmp bars get an empty thumb; the colour swatch thumb is on the main bars.
        this.colorSeekBarTmp.setThumb(getResources().getDrawable(R.drawable.slide_empty_bg));
        this.shadowColorSeekBarTmp.setThumb(getResources().getDrawable(R.drawable.slide_empty_bg));
        this.colorSeekBar.setMax(textColors.length - 1);
        this.shadowColorSeekBar.setMax(textColors.length - 1);
        this.colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Progress i is a palette index from 0 to 40; each change sets the text colour and
                // rebuilds the thumb to show that colour.
                TextEditorFragment.this.textView.setTextColor(TextEditorFragment.textColors[i]);
                TextEditorFragment.this.colorSeekBar.setThumb(TextEditorFragment.this.createThumbDrawable(TextEditorFragment.this.getResources(), i));
            }
        });
        // The starting thumb shows palette entry 0, matching the bar's default progress of 0.
        this.colorSeekBar.setThumb(createThumbDrawable(getResources(), 0));
        // Set before its listener is attached, so no callback fires while textView is still null;
        // it is created further down.
        this.colorOpacitySeekBar.setProgress(this.colorOpacitySeekBar.getMax());
        this.colorOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Alpha is progress divided by max; for example, 50 of 100 gives 0.5.
                TextEditorFragment.this.textView.setTextAlpha(((float) i) / ((float) TextEditorFragment.this.colorOpacitySeekBar.getMax()));
            }
        });
        this.shadowColorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Same palette indexing as the text colour bar, applied to the shadow.
                TextEditorFragment.this.textView.setShadowColor(TextEditorFragment.textColors[i]);
                TextEditorFragment.this.shadowColorSeekBar.setThumb(TextEditorFragment.this.createThumbDrawable(TextEditorFragment.this.getResources(), i));
            }
        });
        this.shadowColorSeekBar.setThumb(createThumbDrawable(getResources(), 0));
        // Starts in the middle, which the mapping below treats as no offset. It is set before the
        // listener, so nothing fires while textView is null.
        this.shadowOffsetSeekBar.setProgress(this.shadowOffsetSeekBar.getMax() / 2);
        this.shadowOffsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // With max 100: progress 0 gives 1, 50 gives 0, and 100 gives -1.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Maps the progress to [1, -1]; the middle means no offset.
                TextEditorFragment.this.textView.setShadowSize((-1.0f) * ((((float) i) / ((float) TextEditorFragment.this.shadowOffsetSeekBar.getMax())) * 2.0f - 1.0f));
            }
        });
        this.editText.addTextChangedListener(this.textWatcher);
        // The input is invisible but still takes focus and typing; the sticker is what the user
        // sees.
        this.editText.setAlpha(0.0f);
        this.typeButton.setSelected(true);
        this.typeContainer.setOnClickListener(this.tabClickListener);
        // Tags 0 to 3 are the tab numbers that TabClickListener passes to selectTab.
        this.typeContainer.setTag(Integer.valueOf(0));
        this.fontContainer.setOnClickListener(this.tabClickListener);
        this.fontContainer.setTag(Integer.valueOf(1));
        this.colorContainer.setOnClickListener(this.tabClickListener);
        this.colorContainer.setTag(Integer.valueOf(2));
        this.shadowContainer.setOnClickListener(this.tabClickListener);
        this.shadowContainer.setTag(Integer.valueOf(3));
        // Font pages use the host activity to inflate their layout and load font assets.
        this.fontPager.setAdapter(new FontPagerAdapter(requireActivity()));
        this.pageIndicator.setViewPager(this.fontPager);
        this.pageIndicator.setStrokeWidth(0.0f);
        this.pageIndicator.setPageColor(getResources().getColor(R.color.grid_bullet_selected));
        this.pageIndicator.setFillColor(getResources().getColor(R.color.grid_bullet_default));
        // The preview exists only from here on, after every bar listener is attached. Any progress
        // change before this line would reach a null textView.
        this.textView = new StickerView(requireActivity(), "", 0);
        this.textContainer.addView(this.textView);
        // Kept false while editing; finishEditing sets it to true when the sticker is committed.
        this.textView.setIsResponse(false);
        if (this.initialText != null) {
            // This setText also fires onTextChanged, which sets the same text on the preview
            // before the next line does.
            this.editText.setText(this.initialText.getText());
            this.textView.setText(this.initialText.getText());
            this.textView.setFont(this.initialText.getFont());
            this.textView.setTextAlpha(this.initialText.getTextAlpha());
            this.textView.setAlpha(this.initialText.getMyAlpha());
            this.textView.setTextColor(this.initialText.getTextColor());
            this.textView.setShadowAlpha(this.initialText.getShadowAlpha());
            this.textView.setShadowSize(this.initialText.getShadowSize());
            this.textView.setShadowColor(this.initialText.getShadowColor());
            this.textView.setTextBackground(this.initialText.getTextBackground());
            // The bars start at the sticker's values; their listeners set the same values again.
            for (int c = 0; c < textColors.length; c++) {
                // Only exact palette matches move a bar. A colour not in the palette leaves the
                // bar where it was, and if several entries match, the last index wins.
                if (textColors[c] == this.initialText.getTextColor()) this.colorSeekBar.setProgress(c);
                if (textColors[c] == this.initialText.getShadowColor()) this.shadowColorSeekBar.setProgress(c);
            }
            // Inverse of the opacity mapping: alpha 0.5 with max 100 gives progress 50.
            this.colorOpacitySeekBar.setProgress(Math.round(this.initialText.getTextAlpha() * this.colorOpacitySeekBar.getMax()));
            // Inverse of the offset mapping: size 0 gives max/2, size 1 gives 0 and size -1 gives
            // max.
            this.shadowOffsetSeekBar.setProgress(Math.round((1.0f - this.initialText.getShadowSize()) / 2.0f * this.shadowOffsetSeekBar.getMax()));
        }
        // Opens on the typing tab, which focuses the input and schedules the keyboard.
        selectTab(0);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Copies the full text into the preview on every change; the other two callbacks do nothing.
     */
    class TextInputWatcher implements TextWatcher {
        TextInputWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            TextEditorFragment.this.textView.setText(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Pages of six font buttons. Each button's tag is its fontFiles index, which
     * FontOptionClickListener reads back.
     */
    public class FontPagerAdapter extends PagerAdapter {
        public Context context;

        public FontPagerAdapter(Context context) {
            this.context = context;
        }

        // Six fonts per page.
        @Override
        public int getCount() {
            // Ceiling division: 13 names give 13/6 = 2 with a remainder of 1, so 3 pages.
            int length = TextEditorFragment.fontFiles.length / 6;
            if (TextEditorFragment.fontFiles.length % 6 != 0) {
                return length + 1;
            }
            return length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page object is its own inflated view, so an identity check is enough.
            if (view == obj) {
                return true;
            }
            return false;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // Inflated without a parent, added to the pager's container below and removed again by
            // destroyItem.
            View inflate = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.slide_font_one_page, null, false);
            Button button = (Button) inflate.findViewById(R.id.buttonFont0);
            Button button2 = (Button) inflate.findViewById(R.id.buttonFont1);
            Button button3 = (Button) inflate.findViewById(R.id.buttonFont2);
            Button button4 = (Button) inflate.findViewById(R.id.buttonFont3);
            Button button5 = (Button) inflate.findViewById(R.id.buttonFont4);
            Button button6 = (Button) inflate.findViewById(R.id.buttonFont5);
            // i2 is the first font index on page i; for example, page 1 covers indices 6 to 11.
            int i2 = i * 6;
            int i3 = i2 + 1;
            if (i2 < TextEditorFragment.fontFiles.length) {
                button.setTag(Integer.valueOf(i2));
                // Index 0 has no asset file, so its button uses the default face in bold, like the
                // bold system font FontOptionClickListener applies for tag 0.
                if (i2 == 0) {
                    button.setTypeface(null, Typeface.BOLD);
                } else {
                    button.setTypeface(Typeface.createFromAsset(TextEditorFragment.this.requireActivity().getAssets(), new StringBuilder("fonts/").append(TextEditorFragment.fontFiles[i2]).toString()));
                }
                // The label drops the last four characters; for example, "Angelina.TTF" becomes
                // "Angelina".
                button.setText(TextEditorFragment.fontFiles[i2].substring(0, TextEditorFragment.fontFiles[i2].length() - 4));
                button.setOnClickListener(TextEditorFragment.this.fontClickListener);
            }
            if (i3 < TextEditorFragment.fontFiles.length) {
                button2.setTag(Integer.valueOf(i3));
                button2.setTypeface(Typeface.createFromAsset(TextEditorFragment.this.requireActivity().getAssets(), new StringBuilder("fonts/").append(TextEditorFragment.fontFiles[i3]).toString()));
                button2.setText(TextEditorFragment.fontFiles[i3].substring(0, TextEditorFragment.fontFiles[i3].length() - 4));
                button2.setOnClickListener(TextEditorFragment.this.fontClickListener);
            }
            // From the third button on, a slot past the end of the list is made invisible. On page
            // 2, i2 is 12, so only index 12 has a font.
            if (i2 + 2 < TextEditorFragment.fontFiles.length) {
                button3.setTag(Integer.valueOf(i2 + 2));
                button3.setTypeface(Typeface.createFromAsset(TextEditorFragment.this.requireActivity().getAssets(), new StringBuilder("fonts/").append(TextEditorFragment.fontFiles[i2 + 2]).toString()));
                button3.setText(TextEditorFragment.fontFiles[i2 + 2].substring(0, TextEditorFragment.fontFiles[i2 + 2].length() - 4));
                button3.setOnClickListener(TextEditorFragment.this.fontClickListener);
            } else {
                button3.setVisibility(View.INVISIBLE);
            }
            if (i2 + 3 < TextEditorFragment.fontFiles.length) {
                button4.setTag(Integer.valueOf(i2 + 3));
                button4.setTypeface(Typeface.createFromAsset(TextEditorFragment.this.requireActivity().getAssets(), new StringBuilder("fonts/").append(TextEditorFragment.fontFiles[i2 + 3]).toString()));
                button4.setText(TextEditorFragment.fontFiles[i2 + 3].substring(0, TextEditorFragment.fontFiles[i2 + 3].length() - 4));
                button4.setOnClickListener(TextEditorFragment.this.fontClickListener);
            } else {
                button4.setVisibility(View.INVISIBLE);
            }
            if (i2 + 4 < TextEditorFragment.fontFiles.length) {
                button5.setTag(Integer.valueOf(i2 + 4));
                button5.setTypeface(Typeface.createFromAsset(TextEditorFragment.this.requireActivity().getAssets(), new StringBuilder("fonts/").append(TextEditorFragment.fontFiles[i2 + 4]).toString()));
                button5.setText(TextEditorFragment.fontFiles[i2 + 4].substring(0, TextEditorFragment.fontFiles[i2 + 4].length() - 4));
                button5.setOnClickListener(TextEditorFragment.this.fontClickListener);
            } else {
                button5.setVisibility(View.INVISIBLE);
            }
            if (i2 + 5 < TextEditorFragment.fontFiles.length) {
                button6.setTag(Integer.valueOf(i2 + 5));
                button6.setTypeface(Typeface.createFromAsset(TextEditorFragment.this.requireActivity().getAssets(), new StringBuilder("fonts/").append(TextEditorFragment.fontFiles[i2 + 5]).toString()));
                button6.setText(TextEditorFragment.fontFiles[i2 + 5].substring(0, TextEditorFragment.fontFiles[i2 + 5].length() - 4));
                button6.setOnClickListener(TextEditorFragment.this.fontClickListener);
            } else {
                button6.setVisibility(View.INVISIBLE);
            }
            // The view must be added to the container and returned, because isViewFromObject
            // matches pages by identity.
            viewGroup.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // Removes the same view that instantiateItem added and returned.
            viewGroup.removeView((View) obj);
        }
    }
}
