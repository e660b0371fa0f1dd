/*
 * Fills musicList from the media store once at creation and shows it through MusicAdapter; a
 * tapped row goes to selectMusic, which clears the loaded track and imports the new one on a
 * worker thread. prepareTrack then reads trackPath into an AudioFileEditor and a MediaPlayer. From
 * then on startPos, endPos and maxPos are shared by the marker views, playback and saving, and are
 * turned into seconds or frame indices through the editor's frame count. Playback runs on the
 * main-looper handler, which also carries timerRunnable, and onSave hands the chosen frame range
 * to AudioWriteThread before afterSaving stores the clip.
 */
package com.valrerex.with.music.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.media.audio.AudioFileEditor;
import app.core.tasks.AudioWriteThread;
import app.core.tasks.DialogShowListener;
import app.core.tasks.FieldSyncTask;
import app.core.tasks.FinishOnClickListener;
import app.core.tasks.MusicImportTask;
import app.core.tasks.ProgressCallback;
import app.core.tasks.SelectItemClickListener;

import com.valrerex.with.music.R;
import com.valrerex.with.music.Slide_Application;
import com.valrerex.with.music.model.Slide_MusicData;
import com.valrerex.with.music.view.Slide_MarkerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the device's audio tracks; the tapped one is imported and shown as a bar with start and
 * end markers, its selection can be played, and Save writes just that stretch as the slideshow's
 * music (Slide_Application.musicData) and returns RESULT_OK. Back or Cancel returns no result.
 */
public class Slide_AddMusicActivity extends AppCompatActivity implements Slide_MarkerView.MarkerListener {
    /**
     * Filled once in onCreate, sorted by title; adapter positions index straight into it.
     */
    public final ArrayList<Slide_MusicData> musicList = new ArrayList<>();
    // The track last tapped in the list.
    public Slide_MusicData musicData;
    /**
     * Must be set before prepareTrack runs: it is passed both to AudioFileEditor.load and to
     * MediaPlayer.setDataSource.
     */
    public String trackPath;
    /**
     * Null until a track has been read; refreshViews treats null as nothing loaded, hiding the
     * markers and disabling Save.
     */
    public AudioFileEditor audioEditor;
    /**
     * Only assigned once prepare() has succeeded, so a non-null player is always ready to seek and
     * play; the Play button is enabled only while it is set.
     */
    public MediaPlayer player;
    public ProgressDialog progressDialog;
    /**
     * Bound to the main looper, so both runnables below run on the UI thread; onDestroy removes
     * everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timerRunnable = new FieldSyncTask(this);
    /**
     * Posted by onPlay to stop the audio when the end marker is reached; pausePlayback removes it.
     */
    private final Runnable pauseRunnable = this::pausePlayback;

    // Positions are pixels along the track bar: 0 is the track's start and maxPos (the bar's
    // width) its end.
    public int startPos;
    public int endPos;
    public int maxPos;
    /**
     * -1 stands for nothing displayed yet; prepareTrack resets both each time a new track's
     * markers are placed.
     */
    public int lastDisplayedStartPos = -1;
    public int lastDisplayedEndPos = -1;
    // Set by Slide_MarkerView while a key is held or a marker is dragged.
    public boolean keyDown;
    public boolean touchDragging;
    public float touchStartX;
    public int touchInitialStartPos;
    public int touchInitialEndPos;
    // Set once the user has tapped a track.
    public boolean selectionChanged;

    public Slide_MarkerView startMarker;
    public Slide_MarkerView endMarker;
    public TextView startText;
    public TextView endText;
    public TextView trackName;
    public View trackBar;
    public View selectionView;
    public Button playButton;
    public Button saveButton;
    public RecyclerView musicListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_activity_add_music);
        setTitle(R.string.music_screen_title);
        startMarker = findViewById(R.id.mvStartMarker);
        endMarker = findViewById(R.id.mvEndMarker);
        startMarker.setListener(this);
        endMarker.setListener(this);
        startText = findViewById(R.id.tvStartTime);
        endText = findViewById(R.id.tvEndTime);
        trackName = findViewById(R.id.tvTrackName);
        trackBar = findViewById(R.id.vTrackBar);
        selectionView = findViewById(R.id.vSelection);
        playButton = findViewById(R.id.btnPlayMusic);
        saveButton = findViewById(R.id.btnSaveMusic);
        playButton.setOnClickListener(v -> onPlay());
        saveButton.setOnClickListener(v -> onSave());
        findViewById(R.id.btnCancelMusic).setOnClickListener(v -> finish());

        // The list is loaded before the adapter is attached, so the first layout already sees
        // every track and no change notification is needed.
        loadMusicList();
        musicListView = findViewById(R.id.rvMusicList);
        musicListView.setLayoutManager(new LinearLayoutManager(this));
        musicListView.setAdapter(new MusicAdapter(this));
        // With no track loaded this shows the pick-a-track prompt, hides the markers and
        // selection, and disables Play and Save.
        refreshViews();
        handler.postDelayed(timerRunnable, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the audio when the screen leaves the foreground; the player itself is kept for the
        // return.
        pausePlayback();
    }

    @Override
    protected void onDestroy() {
        // Queued runnables are dropped before the player is released, so neither the pause timer
        // nor timerRunnable runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        super.onDestroy();
    }

    /**
     * The audio tracks of the media store, each with its content:// address as track_data.
     */
    private void loadMusicList() {
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION};
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.TITLE)) {
            // The query may return null; try-with-resources accepts a null resource and the loop
            // then adds nothing, leaving the list empty.
            while (cursor != null && cursor.moveToNext()) {
                Slide_MusicData data = new Slide_MusicData();
                data.track_Id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                data.track_Title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                data.track_displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                data.track_duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                data.track_data = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, data.track_Id).toString();
                musicList.add(data);
            }
        }
    }

    /**
     * Drops the loaded track and imports the chosen one off the UI thread (MusicImportTask, then
     * ImportFinishTask).
     */
    public static void selectMusic(Slide_AddMusicActivity activity, Slide_MusicData musicData) {
        // The new track is recorded first, then the old player and editor are cleared, so
        // refreshViews shows the empty state while the import runs.
        activity.musicData = musicData;
        activity.releasePlayer();
        activity.audioEditor = null;
        activity.refreshViews();
        // Indeterminate and not cancelable (the true, false arguments), so the user waits for the
        // import to finish.
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.music_loading), true, false);
        new Thread(new MusicImportTask(activity, musicData, activity.progressDialog)).start();
    }

    /**
     * Stops the preview of the previous selection; a position of 0 or more also scrolls the list
     * to that row.
     */
    public void updateSelection(int position) {
        pausePlayback();
        if (position >= 0) {
            musicListView.scrollToPosition(position);
        }
    }

    public boolean isContentUri(String path) {
        return path.startsWith("content://");
    }

    /**
     * Reads trackPath's frames, puts the markers around the whole track and opens a player for
     * it; an unreadable track shows read_error.
     */
    public void prepareTrack() {
        releasePlayer();
        try {
            // A file with no MPEG audio frames throws IOException and lands in the catch below.
            audioEditor = AudioFileEditor.load(trackPath, ProgressCallback.instance);
        } catch (Exception e) {
            audioEditor = null;
            Toast.makeText(getApplicationContext(), getString(R.string.read_error), Toast.LENGTH_LONG).show();
            return;
        }
        // The bar must already be laid out: a width of 0 makes positionToSeconds and
        // positionToFrame return 0 for every position.
        maxPos = trackBar.getWidth();
        startPos = 0;
        endPos = maxPos;
        lastDisplayedStartPos = -1;
        lastDisplayedEndPos = -1;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(trackPath);
            mediaPlayer.prepare();
            player = mediaPlayer;
        } catch (Exception e) {
            // Without a player the selection can still be saved, only not heard.
            mediaPlayer.release();
        }
    }

    public void refreshViews() {
        boolean loaded = audioEditor != null;
        // formatTime(maxPos) is the whole track's length, shown beside the title.
        trackName.setText(loaded ? musicData.track_Title + "  " + formatTime(maxPos) : getString(R.string.music_pick_track));
        int visibility = loaded ? View.VISIBLE : View.INVISIBLE;
        startMarker.setVisibility(visibility);
        endMarker.setVisibility(visibility);
        selectionView.setVisibility(visibility);
        playButton.setEnabled(player != null);
        saveButton.setEnabled(loaded);
        updateDisplay();
    }

    /**
     * Places the markers and the selected stretch of the bar at startPos and endPos.
     */
    public void updateDisplay() {
        // Half the marker's width is subtracted so each marker is centred on its position rather
        // than starting there.
        startMarker.setTranslationX(startPos - startMarker.getWidth() / 2f);
        endMarker.setTranslationX(endPos - endMarker.getWidth() / 2f);
        selectionView.setTranslationX(startPos);
        ViewGroup.LayoutParams params = selectionView.getLayoutParams();
        params.width = endPos - startPos;
        selectionView.setLayoutParams(params);
    }

    /**
     * Keeps a position on the bar, e.g. -5 becomes 0 and maxPos + 10 becomes maxPos.
     */
    public int clampPosition(int pos) {
        return pos < 0 ? 0 : Math.min(pos, maxPos);
    }

    public void onMarkerFocus(Slide_MarkerView marker) {
        updateDisplay();
    }

    public void onStartMarkerMoved() {
        pausePlayback();
    }

    public void onEndMarkerMoved() {
        pausePlayback();
    }

    private double positionToSeconds(int pos) {
        if (audioEditor == null || maxPos == 0) {
            return 0;
        }
        // Track length is numFrames × samplesPerFrame / sampleRate, scaled by pos / maxPos. With
        // 1000 frames of 1152 samples at 44100 Hz the track lasts about 26.12 s, so pos 250 on a
        // bar of width 1000 is about 6.53 s.
        return (double) pos * audioEditor.getNumFrames() * audioEditor.getSamplesPerFrame()
                / audioEditor.getSampleRate() / maxPos;
    }

    private int positionToFrame(int pos) {
        // The long cast keeps pos × numFrames from overflowing int. Unlike positionToSeconds this
        // needs a loaded editor; e.g. pos 250 with 1000 frames on a bar of width 1000 gives frame
        // 250.
        return maxPos == 0 ? 0 : (int) ((long) pos * audioEditor.getNumFrames() / maxPos);
    }

    /**
     * The time at a position as minutes, seconds and hundredths, e.g. "1:05.30".
     */
    public String formatTime(int pos) {
        // Rounded to hundredths first so the three fields agree, e.g. 6.53 s gives 653, printed as
        // "0:06.53".
        long hundredths = Math.round(positionToSeconds(pos) * 100);
        return String.format(Locale.US, "%d:%02d.%02d", hundredths / 6000, hundredths / 100 % 60, hundredths % 100);
    }

    private void onPlay() {
        // The Play button toggles, so a second tap while playing pauses instead of restarting.
        if (player.isPlaying()) {
            pausePlayback();
            return;
        }
        int startMs = (int) (positionToSeconds(startPos) * 1000);
        player.seekTo(startMs);
        player.start();
        playButton.setText(R.string.music_pause);
        // The delay is the selection's length in ms: start 6.53 s (6530 ms after the int cast) and
        // end about 13.06 s give 13061 - 6530 = 6531 ms.
        handler.postDelayed(pauseRunnable, (long) (positionToSeconds(endPos) * 1000) - startMs);
    }

    public void pausePlayback() {
        // A pending stop from an earlier play is removed first, so it cannot cut short a later
        // one.
        handler.removeCallbacks(pauseRunnable);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        // The label is reset even when nothing was playing, which keeps it right after a track
        // change.
        playButton.setText(R.string.music_play);
    }

    private void releasePlayer() {
        // Pausing first also removes a pending pauseRunnable, which would otherwise run after the
        // player is gone.
        pausePlayback();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void onSave() {
        pausePlayback();
        // Each save writes a new file, so a failed one leaves the music in use untouched.
        File outputFile = new File(getFilesDir(), "music_clip_" + System.currentTimeMillis() + ".mp3");
        progressDialog = ProgressDialog.show(this, null, getString(R.string.music_saving), true, false);
        // The frame range runs from the start marker's frame to the end marker's frame, both
        // computed from the bar positions.
        new AudioWriteThread(this, outputFile.getAbsolutePath(), positionToFrame(startPos), positionToFrame(endPos),
                musicData.track_Title, AudioWriteThread.defaultValue).start();
    }

    /**
     * Makes the written clip the slideshow's music and returns to the editing screen.
     */
    public void afterSaving(String path, File file, int mode) {
        Slide_MusicData clip = new Slide_MusicData();
        clip.track_Id = musicData.track_Id;
        clip.track_Title = musicData.track_Title;
        clip.track_displayName = file.getName();
        clip.track_data = path;
        // The clip length comes from the markers, e.g. 13.06 s - 6.53 s gives about 6531 ms.
        clip.track_duration = Math.round((positionToSeconds(endPos) - positionToSeconds(startPos)) * 1000);
        // Replaces any earlier music in the shared application state, which the other screens
        // read.
        Slide_Application.instance.musicData = clip;
        setResult(RESULT_OK);
        finish();
    }

    public void showSaveError(CharSequence message) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new FinishOnClickListener(this))
                .create();
        dialog.setOnShowListener(new DialogShowListener(this, dialog));
        dialog.show();
    }

    /**
     * The track list; one row at a time is selected (SelectItemClickListener).
     */
    public static class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicHolder> {
        public final Slide_AddMusicActivity activity;
        /**
         * Keyed by adapter position; a position never stored reads as false, so rows start
         * unselected.
         */
        public final SparseBooleanArray selectedItems = new SparseBooleanArray();
        public int selectedPosition = -1;

        public MusicAdapter(Slide_AddMusicActivity activity) {
            this.activity = activity;
        }

        public static class MusicHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;
            public final TextView durationView;

            public MusicHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tvMusicTitle);
                durationView = view.findViewById(R.id.tvMusicDuration);
            }
        }

        @Override
        public MusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MusicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_item_music, parent, false));
        }

        @Override
        public void onBindViewHolder(MusicHolder holder, int position) {
            Slide_MusicData data = activity.musicList.get(position);
            // Milliseconds shown as m:ss, e.g. 185000 ms gives 185 s, printed as "3:05".
            long seconds = data.track_duration / 1000;
            holder.titleView.setText(data.track_Title);
            holder.durationView.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            holder.itemView.setSelected(selectedItems.get(position));
            // A new listener on each bind carries the row's current position, so recycled views
            // never keep a stale one.
            holder.itemView.setOnClickListener(new SelectItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return activity.musicList.size();
        }
    }
}
