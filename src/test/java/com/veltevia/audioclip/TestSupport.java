package com.veltevia.audioclip;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xinqidian.adcommon.bus.LiveDataBus;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the tests share: inputs made with the machine's ffmpeg, ffprobe read-outs, waiting for work
 * that reports on the main thread, and the texts a screen shows.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs a command to its end and returns what it printed; fails the test on a non-zero exit. */
    public static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!process.waitFor(120, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new AssertionError(Arrays.toString(command) + " failed:\n" + out);
            }
            return out.trim();
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A sine tone of the given length, made with ffmpeg; stereo when channels is 2. */
    public static File tone(File file, double seconds, int frequency, int channels) {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-nostdin", "-loglevel", "error", "-f", "lavfi",
                "-i", "sine=frequency=" + frequency + ":duration=" + seconds,
                "-ac", String.valueOf(channels), file.getAbsolutePath());
        return file;
    }

    /** A small test-pattern video with a sine soundtrack. */
    public static File video(File file, double seconds) {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-nostdin", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-shortest", "-pix_fmt", "yuv420p", file.getAbsolutePath());
        return file;
    }

    /** Duration in seconds, as ffprobe reads it. */
    public static double duration(File file) {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath()));
    }

    /** One stream field per stream of the given type ("a" or "v"), e.g. codec_name or channels. */
    public static List<String> streams(File file, String type, String field) {
        String out = run("ffprobe", "-v", "error", "-select_streams", type, "-show_entries", "stream=" + field,
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath());
        return out.isEmpty() ? new ArrayList<>() : Arrays.asList(out.split("\\s+"));
    }

    /** Loudest level in dB (-inf for digital silence) of one channel (-1: all) from `from` for `length` seconds. */
    public static double maxVolume(File file, int channel, double from, double length) {
        String filter = (channel < 0 ? "" : "pan=mono|c0=c" + channel + ",") + "volumedetect";
        String out = run("ffmpeg", "-nostdin", "-hide_banner", "-ss", String.valueOf(from), "-t", String.valueOf(length),
                "-i", file.getAbsolutePath(), "-af", filter, "-f", "null", "-");
        Matcher m = Pattern.compile("max_volume: (\\S+) dB").matcher(out);
        if (!m.find()) {
            throw new AssertionError("no volume read:\n" + out);
        }
        return m.group(1).endsWith("inf") ? Double.NEGATIVE_INFINITY : Double.parseDouble(m.group(1));
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + millis + " ms");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Empties the app-wide event bus (a static that outlives a test). A value posted at the end of an
     * earlier test, whose main-looper task was dropped with that test, would otherwise stay pending in
     * its channel and swallow every later post there.
     */
    public static void freshBus() {
        synchronized (LiveDataBus.get()) {
            ((Map<?, ?>) ReflectionHelpers.getField(LiveDataBus.get(), "channels")).clear();
        }
    }

    /** How many observers the bus key has; a screen that has closed must leave none of its own behind. */
    public static int busObservers(String key) {
        Object observers = ReflectionHelpers.getField(LiveDataBus.get().with(key, Object.class), "mObservers");
        return ReflectionHelpers.callInstanceMethod(observers, "size");
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The first TextView under the view that shows the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
