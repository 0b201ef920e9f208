// Stand-in for the XUpdate library's file helper (com.xuexiang.xupdate.utils.d, obfuscated, JitPack only): whether a file exists.
package com.xuexiang.xupdate.utils;

import java.io.File;

public class d {
    public static boolean a(File file) {
        return file != null && file.exists();
    }
}
