// Stand-in for the RxFFmpeg player library (io.microshow.rxffmpeg.player, native, JitPack only): the video view. No video is decoded or drawn; it keeps the player's state.
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RxFFmpegPlayerView extends FrameLayout {
    private enum State { IDLE, PLAYING, PAUSED, RELEASED }

    private RxFFmpegPlayerController controller;
    private MeasureHelper.FitModel fitModel;
    private String path;
    private boolean looping;
    private State state = State.IDLE;
    /**
     * Volume in percent, 0 to 100.
     */
    private int volume = 100;

    public RxFFmpegPlayerView(Context context) {
        super(context);
    }

    public RxFFmpegPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RxFFmpegPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the controls over the video, replacing any earlier ones.
     */
    public void setController(RxFFmpegPlayerController controller, MeasureHelper.FitModel fitModel) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        this.fitModel = fitModel;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void play(String path, boolean looping) {
        this.path = path;
        this.looping = looping;
        state = State.PLAYING;
    }

    public void pause() {
        if (state == State.PLAYING) {
            state = State.PAUSED;
        }
    }

    /**
     * Starts the last video again from the beginning.
     */
    public void repeatPlay() {
        if (path != null && state != State.RELEASED) {
            state = State.PLAYING;
        }
    }

    public void release() {
        state = State.RELEASED;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int percent) {
        volume = Math.max(0, Math.min(100, percent));
    }
}
