// Stand-in for the FFmpeg wrapper library com.mobile.ffmpeg (not to be had): the core package's listener interface.
package com.mobile.ffmpeg.core;

import com.mobile.ffmpeg.FFmpegRunner;

/** onFFmpegStart, onFFmpegSucceed(String), onFFmpegFailed(String), onFFmpegProgress(Integer), on the main thread. */
public interface FFmpegListener extends FFmpegRunner.Callback {
}
