/*
 * Logs each MediaPlayer completion and stores its wall-clock time in the shared static
 * PlaybackTiming.lastCompletionTime.
 */
package app.media.audio;

import android.media.MediaPlayer;
import android.util.Log;

public class PlaybackCompleteListener
        implements MediaPlayer.OnCompletionListener
{
    @Override
    public synchronized void onCompletion(MediaPlayer mp)
    {
        Log.i("Ringdroid", "Got callback");
        PlaybackTiming.lastCompletionTime = System.currentTimeMillis();
    }
}
