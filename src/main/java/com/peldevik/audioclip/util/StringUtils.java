package com.peldevik.audioclip.util;

import com.veltevia.audioclip.util.AudioFileUtil;

/**
 * Text helpers of this version.
 */
public class StringUtils {

    /** The files' base names (no folder, extension or blanks) joined, for naming an output after its inputs. */
    public static String join(String[] paths) {
        StringBuilder name = new StringBuilder();
        for (String path : paths) {
            name.append(AudioFileUtil.generateFileName(path));
        }
        return name.toString();
    }
}
