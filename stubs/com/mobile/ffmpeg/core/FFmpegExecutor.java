// Stand-in for the FFmpeg wrapper library com.mobile.ffmpeg (not to be had): the core package's executor.
package com.mobile.ffmpeg.core;

import com.mobile.ffmpeg.FFmpegRunner;

/** Runs the command lines given to execute with ffmpeg and reports to the listener (set under either name). */
public class FFmpegExecutor extends FFmpegRunner {
    public void setFFmpegListener(FFmpegListener listener) {
        setRunnerCallback(listener);
    }

    public void setCallback(FFmpegListener listener) {
        setRunnerCallback(listener);
    }
}
