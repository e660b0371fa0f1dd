// Stand-in for mobile-ffmpeg, which is not available here: it hands the command to the machine's
// ffmpeg program (Debian's ffmpeg package) with the same arguments and returns ffmpeg's exit code
// (0 on success; ffmpeg exits with 255 when it is stopped by a signal, as mobile-ffmpeg reports a
// cancel). Standard input is empty, so ffmpeg never waits on a question.
package com.arthenica.mobileffmpeg;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Config {
    private static String lastCommandOutput = "";

    private Config() {
    }

    // Runs ffmpeg with the arguments; its standard output and error make the last command output.
    // If the calling thread is interrupted, ffmpeg is stopped and 255 (cancelled) is returned.
    public static int nativeFFmpegExecute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        File log = null;
        Process process = null;
        try {
            log = File.createTempFile("ffmpeg", ".log");
            process = new ProcessBuilder(command)
                    .redirectInput(new File("/dev/null"))
                    .redirectErrorStream(true)
                    .redirectOutput(log)
                    .start();
            int exitCode = process.waitFor();
            lastCommandOutput = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            return exitCode;
        } catch (IOException e) {
            lastCommandOutput = e.toString();
            return 1;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            lastCommandOutput = "cancelled";
            return 255;
        } finally {
            if (log != null) log.delete();
        }
    }

    public static String getNativeLastCommandOutput() {
        return lastCommandOutput;
    }
}
