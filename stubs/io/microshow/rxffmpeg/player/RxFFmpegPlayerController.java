// Stand-in for the RxFFmpeg player library (io.microshow.rxffmpeg.player, native, JitPack only): the controls laid over the player.
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class RxFFmpegPlayerController extends FrameLayout {
    public RxFFmpegPlayerController(Context context) {
        super(context);
    }
}
