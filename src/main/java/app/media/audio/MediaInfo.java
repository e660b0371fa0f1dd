/*
 * Holds the title and artist of an audio file looked up by its path in the MediaStore audio
 * tables, which happens as each instance is built. The constructor first sets a title from the
 * file name, then load queries the genre tables and the media table. Any exception from load is
 * ignored, so a failed lookup keeps whatever fields were set before the failure.
 */
package app.media.audio;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;

public class MediaInfo {
    /**
     * This is the genre table URI. load builds each genre's members URI from it as uri/id/members.
     */
    public Uri mediaUri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
    public Activity activity = null;

    public String artist = "";
    public String path = "";
    public String title = "";

    public MediaInfo(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
        // stripPathAndExtension runs outside the try block, so its exceptions reach the caller.
        this.title = stripPathAndExtension(path);

        try {
            load();
        } catch (Exception ignored) {

        }
    }

    public final void load() {
        HashMap<String, String> map = new HashMap<>();

        // This first query collects every genre as an id-to-name map.
        Cursor cursor = activity.getContentResolver().query(mediaUri, new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME}, null, null, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            map.put(cursor.getString(0), cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();

        String genre = null;
        // The loop stops at the first genre whose members match path. HashMap iteration order is
        // unspecified, so for a file in several genres, which one is picked is not fixed.
        for (String key : map.keySet()) {
            Uri contentUri = Uri.parse(mediaUri.toString() + "/"
                    + key + "/members");
            Cursor actualCursor = activity.getContentResolver().
                    query(contentUri, new String[]{MediaStore.Audio.Media.DATA},
                            MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{path}, null);
            int count = actualCursor.getCount();
            actualCursor.close();
            if (count != 0) {
                genre = map.get(key);
                break;
            }
        }
        Uri mUri = MediaStore.Audio.Media.getContentUriForPath(path);
        Cursor c = activity.getContentResolver().query(mUri,
                new String[] {
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.YEAR,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.DATA },
                MediaStore.Audio.Media.DATA + " LIKE ?",
                new String[]{path}, null);

        // When no media row matches, the title falls back to the file name and the artist to an
        // empty string.
        if (c.getCount() == 0) {
            c.close();
            title = stripPathAndExtension(path);
            artist = "";
            return;
        }

        c.moveToFirst();
        title = getStringColumn(c, MediaStore.Audio.Media.TITLE);
        if (title == null || title.length() == 0) {
            title = stripPathAndExtension(path);
        }

        // Unlike the fallback above, artist becomes null here when the column is empty, because
        // getStringColumn maps empty to null.
        artist = getStringColumn(c, MediaStore.Audio.Media.ARTIST);

        // Read but not stored
        getStringColumn(c, MediaStore.Audio.Media.ALBUM);
        getIntColumn(c, MediaStore.Audio.Media.YEAR);
        getIntColumn(c, MediaStore.Audio.Media.DURATION);
        c.close();
    }

    /**
     * Takes the text between the last slash and the last dot, e.g. /music/song.mp3 gives song. A
     * path with no dot after its last slash makes substring throw.
     */
    public final String stripPathAndExtension(String path) {
        return path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
    }

    public final int getIntColumn(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndexOrThrow(columnName);
        Integer value = cursor.getInt(index);
        if (value != null) {
            return value.intValue();
        }
        return -1;
    }

    /**
     * Collapses both null and empty column values to null.
     */
    public final String getStringColumn(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndexOrThrow(columnName);
        String value = cursor.getString(index);
        if (value == null || value.length() <= 0) {
            return null;
        }
        return value;
    }
}
