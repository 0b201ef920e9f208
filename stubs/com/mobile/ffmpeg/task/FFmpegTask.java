// Stand-in for the FFmpeg wrapper library com.mobile.ffmpeg (not to be had): the task package's task.
package com.mobile.ffmpeg.task;

import com.mobile.ffmpeg.FFmpegRunner;

/** Runs the command lines given to execute with ffmpeg and reports to the callback. */
public class FFmpegTask extends FFmpegRunner {
    public void setCallback(FFmpegCallback callback) {
        setRunnerCallback(callback);
    }
}
