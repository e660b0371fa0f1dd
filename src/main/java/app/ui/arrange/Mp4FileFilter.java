/*
 * Shared file filter that keeps MP4 video files when listing a directory.
 */
package app.ui.arrange;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

public final class Mp4FileFilter implements FileFilter {
    public static final Mp4FileFilter INSTANCE = new Mp4FileFilter();

    // Accepts regular files whose name ends in .mp4, ignoring case
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        if (file.isFile()) {
            String name = file.getName();
            // Lowercasing with a fixed English locale keeps the match independent of the device
            // locale, so clip.MP4 passes, while a directory named x.mp4 fails the isFile check.
            Locale locale = Locale.ENGLISH;
            String lowerCase = name.toLowerCase(locale);
            if (lowerCase.endsWith(".mp4")) {
                return true;
            }
        }
        return false;
    }
}
