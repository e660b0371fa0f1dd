package com.valrerex.with.music;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import androidx.work.Configuration;

import app.core.CrashHandler;
import app.media.audio.PermissionHelper;
import app.media.audio.SelectionCallback;

import com.valrerex.with.music.arch.data.model.Slide_Media;
import com.valrerex.with.music.model.Slide_MusicData;
import com.valrerex.with.music.model.Slide_THEMES;

import java.util.ArrayList;

/**
 * The application: holds the one selection of photos and the settings of the slideshow being
 * made, shared by every screen, the frames worker and the video service.
 */
public class Slide_Application extends Application implements Configuration.Provider {
    public static Slide_Application instance;
    public static Context appContext;
    public static int screenWidth;
    public static int screenHeight;
    public static int videoWidth;
    public static int videoHeight;
    public static int imageWidth;
    public static int imageHeight;
    public static final PermissionHelper.PermissionImportance[] PERMISSIONS = {
            new PermissionHelper.PermissionImportance(Manifest.permission.READ_EXTERNAL_STORAGE, true),
            new PermissionHelper.PermissionImportance(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)
    };
    public static boolean showSplashAd = true;
    public static boolean isFromArrange;
    public static boolean isLastScreenShown;

    /** The photos picked for the slideshow, in their order. */
    public final ArrayList<Slide_Media> selectedImages = new ArrayList<>();
    /** Frames shown by the preview and put into the video. */
    public final ArrayList<String> videoImages = new ArrayList<>();
    /** Frames made by the worker that the preview has not taken yet. */
    public final ArrayList<String> pendingVideoImages = new ArrayList<>();
    public final ArrayList<String> extraImages = new ArrayList<>();
    public ArrayList<Slide_Media> selected = new ArrayList<>();
    public Slide_THEMES theme = Slide_THEMES.None;
    /** Drawable id of the frame drawn over the video, -1 for none. */
    public int frame = -1;
    /** Seconds each photo stays on screen. */
    public float imageDuration = 2f;
    public Slide_MusicData musicData;
    public SelectionCallback videoCallback;
    public int selectedIndex = -1;
    public Object currentSession;

    public static Slide_Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(appContext));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = imageWidth = videoWidth = metrics.widthPixels;
        screenHeight = imageHeight = videoHeight = metrics.heightPixels;
    }

    /** WorkManager starts on its first use with its default set-up (on-demand initialisation). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Empties the selection and zeroes each photo's pick count. */
    public void resetSelection() {
        for (Slide_Media media : selectedImages) {
            media.setCount(0);
        }
        selectedImages.clear();
    }

    /** Back to the default settings: no theme, frame or music, 2 s a photo. */
    public void reset() {
        theme = Slide_THEMES.None;
        frame = -1;
        imageDuration = 2f;
        musicData = null;
    }

    /** After a video is made: nothing selected, no frames, default settings. */
    public void resetState() {
        resetSelection();
        videoImages.clear();
        pendingVideoImages.clear();
        extraImages.clear();
        reset();
    }
}
