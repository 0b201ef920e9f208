// Stand-in for the FFmpeg wrapper library com.mobile.ffmpeg (not to be had): the cmd package's executor.
package com.mobile.ffmpeg.cmd;

import com.mobile.ffmpeg.FFmpegRunner;

/** Runs the command lines given to execute with ffmpeg and reports to the listener. */
public class FFmpegExecutor extends FFmpegRunner {
    public void setListener(FFmpegListener listener) {
        setRunnerCallback(listener);
    }
}
