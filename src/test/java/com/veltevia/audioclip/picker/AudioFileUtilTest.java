package com.veltevia.audioclip.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.AudioFileUtil.AudioTaskType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Output names: input base name without blanks + "@" + the job's label, in the output folder. */
@RunWith(RobolectricTestRunner.class)
public class AudioFileUtilTest {
    @Test
    public void outputPathsFollowTheJobAndTheFirstInput() {
        String out = StoragePaths.outputDir + "/";
        // The caller appends the chosen format to conversion and extraction outputs.
        assertEquals(out + "mysong@格式转换", AudioFileUtil.buildOutputPath(AudioTaskType.FORMAT_CONVERSION, false, "/music/my song.wav"));
        assertEquals(out + "mysong@提取音频", AudioFileUtil.buildOutputPath(AudioTaskType.AUDIO_EXTRACTION_V2, false, "/v/my song.mp4"));
        // Stereo separation keeps the input's extension; the flag picks the channel.
        assertEquals(out + "a@左声道.flac", AudioFileUtil.buildOutputPath(AudioTaskType.STEREO_SEPARATE, false, "/m/a.FLAC"));
        assertEquals(out + "a@右声道.flac", AudioFileUtil.buildOutputPath(AudioTaskType.STEREO_SEPARATE, true, "/m/a.FLAC"));
        // Merge and mix are named after the first input and are mp3; an input without extension gives mp3.
        assertEquals(out + "one@合并.mp3", AudioFileUtil.buildOutputPath(AudioTaskType.MERGE_AUDIO, false, "/m/one.wav", "/m/two.wav"));
        assertEquals(out + "clip@裁剪.mp3", AudioFileUtil.buildOutputPath(AudioTaskType.CUT_AUDIO, false, "/m/clip"));
        assertTrue(new File(StoragePaths.outputDir).isDirectory());

        String stamped = AudioFileUtil.buildTimestampedOutputPath(AudioTaskType.VARIABLE_SPEED, false, "/m/x.m4a");
        assertTrue(stamped, stamped.matches(java.util.regex.Pattern.quote(out + "x@变速") + "\\d+\\.m4a"));
        assertNotEquals(AudioFileUtil.buildOutputPath(AudioTaskType.VARIABLE_SPEED, false, "/m/x.m4a"), stamped);
        assertEquals(out + "x@淡入.m4a", AudioFileUtil.buildOutputPathWithMode(AudioTaskType.DAN_RU, true, false, "/m/x.m4a"));
    }
}
