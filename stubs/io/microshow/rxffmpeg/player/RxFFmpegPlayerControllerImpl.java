// Stand-in for the RxFFmpeg player library (io.microshow.rxffmpeg.player, native, JitPack only): the default controls, with the "play again" overlay.
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.view.View;

public class RxFFmpegPlayerControllerImpl extends RxFFmpegPlayerController {
    /**
     * The "play again" overlay; nothing is drawn on it.
     */
    private final View repeatPlayView;

    public RxFFmpegPlayerControllerImpl(Context context) {
        super(context);
        repeatPlayView = new View(context);
        repeatPlayView.setVisibility(View.GONE);
        addView(repeatPlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Hides the "play again" overlay.
     */
    public void setRepeatPlayGone() {
        repeatPlayView.setVisibility(View.GONE);
    }
}
