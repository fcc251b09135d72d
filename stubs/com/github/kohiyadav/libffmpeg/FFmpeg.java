/*
 * Stand-in for libffmpeg's FFmpeg (not served by any registry). Instead of a bundled binary it runs
 * the system's `ffmpeg` program, found on PATH (Debian's, /usr/bin/ffmpeg). Work happens on a
 * background thread, and the handlers are called on that thread. One command runs at a time; the
 * running mark is cleared before onSuccess/onFailure, so a handler may start the next command.
 */
package com.github.kohiyadav.libffmpeg;

import android.content.Context;

import com.github.kohiyadav.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.kohiyadav.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static final FFmpeg instance = new FFmpeg();

    private boolean running;

    private FFmpeg() {
    }

    public static FFmpeg getInstance(Context context) {
        return instance;
    }

    /**
     * Looks for the ffmpeg program on PATH, then calls onSuccess, or onFailure when it is missing.
     * FFmpegNotSupportedException is declared for callers written against the library; this
     * stand-in reports a missing program through the handler instead.
     */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        startThread(() -> {
            if (isOnPath("ffmpeg")) handler.onSuccess();
            else handler.onFailure();
        });
    }

    /** Runs ffmpeg with the given arguments (the program's name not among them). */
    public void execute(String[] args, ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        synchronized (this) {
            if (running) throw new FFmpegCommandAlreadyRunningException("An ffmpeg command is already running");
            running = true;
        }
        startThread(() -> {
            handler.onStart();
            List<String> command = new ArrayList<>();
            command.add("ffmpeg");
            command.addAll(Arrays.asList(args));
            StringBuilder output = new StringBuilder();
            int exitCode;
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                // Nothing is typed in: a question from ffmpeg (e.g. "Overwrite? [y/N]") reads end of input.
                process.getOutputStream().close();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    // ffmpeg ends its progress lines with '\r', which readLine also takes as a line end.
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        handler.onProgress(line);
                    }
                }
                exitCode = process.waitFor();
            } catch (IOException | InterruptedException e) {
                output.append(e);
                exitCode = -1;
            }
            synchronized (this) {
                running = false;
            }
            if (exitCode == 0) handler.onSuccess(output.toString());
            else handler.onFailure(output.toString());
            handler.onFinish();
        });
    }

    private static boolean isOnPath(String name) {
        String path = System.getenv("PATH");
        if (path == null) return false;
        for (String dir : path.split(File.pathSeparator)) {
            File file = new File(dir, name);
            if (file.isFile() && file.canExecute()) return true;
        }
        return false;
    }

    private static void startThread(Runnable work) {
        Thread thread = new Thread(work, "ffmpeg");
        thread.setDaemon(true);
        thread.start();
    }
}
