package com.veltevia.audioclip.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects ffmpeg arguments in order; each append is one argument, so a filter text with blanks
 * stays whole. The executable name is not part of it.
 */
public class FFmpegCmdBuilder {

    private final List<String> args = new ArrayList<>();

    public FFmpegCmdBuilder append(String arg) {
        args.add(arg);
        return this;
    }

    public String[] build() {
        return args.toArray(new String[0]);
    }
}
