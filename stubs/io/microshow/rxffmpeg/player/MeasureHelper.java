// Stand-in for the RxFFmpeg player library (io.microshow.rxffmpeg.player, native, JitPack only): how the video is fitted in the view.
package io.microshow.rxffmpeg.player;

public class MeasureHelper {
    public enum FitModel {
        FM_DEFAULT
    }
}
