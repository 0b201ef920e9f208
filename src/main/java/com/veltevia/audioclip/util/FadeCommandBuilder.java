package com.veltevia.audioclip.util;

/**
 * ffmpeg arguments for a fade-out, built as an array so paths with blanks stay one argument.
 */
public class FadeCommandBuilder {

    /** Fades out over durationSeconds, starting startSeconds (seconds as text) into the input. */
    public static String[] buildFadeOutArgs(String input, String output, String startSeconds, int durationSeconds) {
        return new String[]{"-i", input, "-filter_complex", "afade=t=out:st=" + startSeconds + ":d=" + durationSeconds, output};
    }
}
