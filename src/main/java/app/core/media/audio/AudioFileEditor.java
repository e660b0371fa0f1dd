package app.core.media.audio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * An MP3 track read as its list of MPEG audio frames, found by parsing the frame headers in plain
 * Java (no platform codec), so a stretch of frames can be copied out as a playable MP3 of its own.
 */
public class AudioFileEditor {

    // Bitrates in kbps by bitrate index: MPEG-1 layers I, II, III, then MPEG-2/2.5 layer I, and
    // layers II and III.
    private static final int[][] BITRATES = {
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}
    };
    // Sample rates of MPEG-1; MPEG-2 halves them and MPEG-2.5 quarters them.
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    private final File inputFile;
    private int numFrames = 0;
    private int[] frameOffsets = new int[1024];
    private int[] frameLengths = new int[1024];
    private int sampleRate;
    private int samplesPerFrame;

    /**
     * Reads the track's frames; a file with no MPEG audio frame throws. Returns null when the
     * listener asks to stop.
     */
    public static AudioFileEditor load(String path, ProgressListener listener) throws IOException {
        AudioFileEditor editor = new AudioFileEditor(new File(path));
        return editor.readFrames(listener) ? editor : null;
    }

    private AudioFileEditor(File inputFile) {
        this.inputFile = inputFile;
    }

    private boolean readFrames(ProgressListener listener) throws IOException {
        byte[] data;
        try (RandomAccessFile in = new RandomAccessFile(inputFile, "r")) {
            data = new byte[(int) in.length()];
            in.readFully(data);
        }
        int pos = 0;
        // ID3v2 tags: "ID3", version, flags, then a 28-bit syncsafe size, plus a footer when flagged.
        while (pos + 10 <= data.length && data[pos] == 'I' && data[pos + 1] == 'D' && data[pos + 2] == '3') {
            int size = ((data[pos + 6] & 0x7f) << 21) | ((data[pos + 7] & 0x7f) << 14)
                    | ((data[pos + 8] & 0x7f) << 7) | (data[pos + 9] & 0x7f);
            pos += 10 + size + ((data[pos + 5] & 0x10) != 0 ? 10 : 0);
        }
        int firstHeader = -1;
        while (pos + 4 <= data.length) {
            int length = frameLength(data, pos);
            // A header is the first frame only where one of the same version, layer and sample rate
            // follows right after it, and after that only such headers count, so stray sync bytes
            // (e.g. in an ID3v1 tag or in other audio data) are passed over.
            int same = firstHeader >= 0 ? firstHeader : pos + length;
            if (length <= 0 || pos + length > data.length || (firstHeader < 0
                    && (same + 4 > data.length || frameLength(data, same) <= 0))
                    || (data[pos + 1] & 0x1e) != (data[same + 1] & 0x1e)
                    || (data[pos + 2] & 0x0c) != (data[same + 2] & 0x0c)) {
                pos++;
                continue;
            }
            if (firstHeader < 0) {
                firstHeader = pos;
                readFormat(data, pos);
                // A Xing, Info or VBRI header frame holds no audio, only the whole file's counts.
                if (isInfoFrame(data, pos, length)) {
                    pos += length;
                    continue;
                }
            }
            if (numFrames == frameOffsets.length) {
                frameOffsets = Arrays.copyOf(frameOffsets, numFrames * 2);
                frameLengths = Arrays.copyOf(frameLengths, numFrames * 2);
            }
            frameOffsets[numFrames] = pos;
            frameLengths[numFrames] = length;
            numFrames++;
            pos += length;
            if (listener != null && numFrames % 256 == 0 && !listener.onProgress((double) pos / data.length)) {
                return false;
            }
        }
        if (numFrames == 0) {
            throw new IOException("No MPEG audio frames in " + inputFile);
        }
        return true;
    }

    /**
     * The frame's length in bytes from the 4-byte header at pos, or 0 when no valid header is there.
     */
    private static int frameLength(byte[] data, int pos) {
        if ((data[pos] & 0xff) != 0xff || (data[pos + 1] & 0xe0) != 0xe0) {
            return 0;
        }
        int version = (data[pos + 1] >> 3) & 3; // 0 MPEG-2.5, 1 reserved, 2 MPEG-2, 3 MPEG-1
        int layer = (data[pos + 1] >> 1) & 3;   // 1 layer III, 2 layer II, 3 layer I, 0 reserved
        int bitrateIndex = (data[pos + 2] >> 4) & 0xf;
        int rateIndex = (data[pos + 2] >> 2) & 3;
        if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        int padding = (data[pos + 2] >> 1) & 1;
        int table = version == 3 ? 3 - layer : (layer == 3 ? 3 : 4);
        int bitrate = BITRATES[table][bitrateIndex] * 1000;
        int rate = SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        if (layer == 3) {
            return (12 * bitrate / rate + padding) * 4;
        }
        int samples = (layer == 1 && version != 3) ? 576 : 1152;
        return samples / 8 * bitrate / rate + padding;
    }

    private void readFormat(byte[] data, int pos) {
        int version = (data[pos + 1] >> 3) & 3;
        int layer = (data[pos + 1] >> 1) & 3;
        sampleRate = SAMPLE_RATES[(data[pos + 2] >> 2) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        samplesPerFrame = layer == 3 ? 384 : (layer == 1 && version != 3) ? 576 : 1152;
    }

    private static boolean isInfoFrame(byte[] data, int pos, int length) {
        int version = (data[pos + 1] >> 3) & 3;
        boolean mono = ((data[pos + 3] >> 6) & 3) == 3;
        int sideInfo = version == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17);
        int tag = pos + 4 + ((data[pos + 1] & 1) == 0 ? 2 : 0) + sideInfo;
        return hasTag(data, tag, pos + length, "Xing") || hasTag(data, tag, pos + length, "Info")
                || hasTag(data, pos + 36, pos + length, "VBRI");
    }

    private static boolean hasTag(byte[] data, int at, int end, String tag) {
        if (at + 4 > end) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (data[at + i] != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies frames [startFrame, startFrame + numFrames) unchanged into outputFile, which is then an
     * MP3 of just that stretch.
     */
    public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
        int end = Math.min(startFrame + numFrames, this.numFrames);
        byte[] buffer = new byte[4096];
        try (RandomAccessFile in = new RandomAccessFile(inputFile, "r");
             FileOutputStream out = new FileOutputStream(outputFile)) {
            for (int i = Math.max(startFrame, 0); i < end; i++) {
                in.seek(frameOffsets[i]);
                in.readFully(buffer, 0, frameLengths[i]);
                out.write(buffer, 0, frameLengths[i]);
            }
        }
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public interface ProgressListener {
        /**
         * Called while loading with the part of the file read so far; returning false stops it.
         */
        boolean onProgress(double fractionComplete);
    }
}
