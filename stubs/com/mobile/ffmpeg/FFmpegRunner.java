// Stand-in for the FFmpeg wrapper library com.mobile.ffmpeg (not to be had): runs the machine's ffmpeg as a process.
package com.mobile.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared runner behind the executor/task classes of every sub-package. Each command line runs with
 * the real ffmpeg executable on a background thread; start, progress (0-100), success and failure
 * are posted to the main thread. Several command lines run one after another: start once, success
 * after the last, failure at the first that exits non-zero.
 */
public class FFmpegRunner {

    /** The four calls every listener/callback interface of the wrapper declares. */
    public interface Callback {
        void onFFmpegStart();

        void onFFmpegSucceed(String executeOutput);

        void onFFmpegFailed(String executeOutput);

        void onFFmpegProgress(Integer progress);
    }

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;

    protected void setRunnerCallback(Callback callback) {
        this.callback = callback;
    }

    /** One command line as a single string, split like a shell would (quotes group words). */
    public void execute(String commandLine) {
        execute(split(commandLine));
    }

    public void execute(String[]... commands) {
        final List<String[]> lines = new ArrayList<>();
        for (String[] command : commands) {
            if (command != null) {
                lines.add(command);
            }
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runAll(lines);
            }
        }, "ffmpeg");
        thread.setDaemon(true);
        thread.start();
    }

    private void runAll(List<String[]> lines) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onFFmpegStart();
            }
        });
        String output = "";
        for (int i = 0; i < lines.size(); i++) {
            List<String> argv = toArgv(lines.get(i));
            output = argv.get(argv.size() - 1);
            String error = runOne(argv, i, lines.size());
            if (error != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onFFmpegFailed(error);
                    }
                });
                return;
            }
        }
        final String result = output;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onFFmpegSucceed(result);
            }
        });
    }

    /** Runs one command line; returns null on success, else the failure text. */
    private String runOne(List<String> argv, int index, int count) {
        ArrayDeque<String> tail = new ArrayDeque<>();
        try {
            Process process = new ProcessBuilder(argv).start();
            process.getOutputStream().close();
            drainLater(process.getInputStream());
            double total = plannedSeconds(argv);
            int lastPercent = -1;
            InputStream err = process.getErrorStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = err.read()) != -1) {
                if (b != '\r' && b != '\n') {
                    line.write(b);
                    continue;
                }
                String text = line.toString("UTF-8").trim();
                line.reset();
                if (text.isEmpty()) {
                    continue;
                }
                tail.addLast(text);
                if (tail.size() > 20) tail.removeFirst();
                Matcher duration = DURATION.matcher(text);
                if (total <= 0 && duration.find()) {
                    total = seconds(duration.group(1), duration.group(2), duration.group(3));
                }
                Matcher time = TIME.matcher(text);
                if (total > 0 && time.find()) {
                    double done = Math.min(1.0, seconds(time.group(1), time.group(2), time.group(3)) / total);
                    final int percent = (int) ((index + done) * 100 / count);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) callback.onFFmpegProgress(percent);
                            }
                        });
                    }
                }
            }
            int code = process.waitFor();
            if (code == 0) {
                return null;
            }
            StringBuilder message = new StringBuilder("ffmpeg exited with " + code);
            for (String text : tail) {
                message.append('\n').append(text);
            }
            return message.toString();
        } catch (IOException e) {
            return "ffmpeg could not run: " + e.getMessage();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "ffmpeg interrupted";
        }
    }

    /**
     * ffmpeg executable first, then the caller's words with -nostdin and -hide_banner added if
     * missing. No -y is added: callers that overwrite pass it themselves, so an existing output
     * makes ffmpeg exit non-zero (a failure), as the callers' existence checks expect.
     */
    static List<String> toArgv(String[] command) {
        List<String> words = new ArrayList<>(Arrays.asList(command));
        if (!words.isEmpty() && ("ffmpeg".equals(words.get(0)) || words.get(0).endsWith("/ffmpeg"))) {
            words.remove(0);
        }
        List<String> argv = new ArrayList<>();
        argv.add(new File("/usr/bin/ffmpeg").canExecute() ? "/usr/bin/ffmpeg" : "ffmpeg");
        if (!words.contains("-nostdin")) argv.add("-nostdin");
        if (!words.contains("-hide_banner")) argv.add("-hide_banner");
        argv.addAll(words);
        return argv;
    }

    /** Length the output should reach: -t, or -to minus -ss; 0 when the input's Duration decides. */
    private static double plannedSeconds(List<String> argv) {
        String t = valueOf(argv, "-t");
        if (t != null) {
            return parseTime(t);
        }
        String to = valueOf(argv, "-to");
        if (to != null) {
            String ss = valueOf(argv, "-ss");
            return parseTime(to) - (ss == null ? 0 : parseTime(ss));
        }
        return 0;
    }

    private static String valueOf(List<String> argv, String option) {
        int i = argv.indexOf(option);
        return i >= 0 && i + 1 < argv.size() ? argv.get(i + 1) : null;
    }

    private static double parseTime(String text) {
        try {
            String[] parts = text.split(":");
            double value = 0;
            for (String part : parts) {
                value = value * 60 + Double.parseDouble(part);
            }
            return value;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double seconds(String h, String m, String s) {
        return Integer.parseInt(h) * 3600 + Integer.parseInt(m) * 60 + Double.parseDouble(s);
    }

    /** Splits a command line at blanks; single or double quotes keep blanks inside one word. */
    static String[] split(String commandLine) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean inWord = false;
        char quote = 0;
        for (char c : commandLine.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else word.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                inWord = true;
            } else if (Character.isWhitespace(c)) {
                if (inWord) {
                    words.add(word.toString());
                    word.setLength(0);
                    inWord = false;
                }
            } else {
                word.append(c);
                inWord = true;
            }
        }
        if (inWord) words.add(word.toString());
        return words.toArray(new String[0]);
    }

    private static void drainLater(final InputStream in) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                try {
                    while (in.read(buffer) != -1) {
                        // stdout is not used; reading keeps the pipe from filling up
                    }
                } catch (IOException ignored) {
                }
            }
        }, "ffmpeg-stdout");
        thread.setDaemon(true);
        thread.start();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
