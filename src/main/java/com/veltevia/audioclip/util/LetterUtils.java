package com.veltevia.audioclip.util;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Chinese characters to Hanyu Pinyin without tone marks (e.g. "音频" → "yin pin"); other
 * characters stay as they are. Uses the platform's ICU transliterator, present from Android 10;
 * on older systems the text is returned unchanged.
 */
public class LetterUtils {

    private static Transliterator transliterator;

    public static String toPinyin(String text) {
        if (text == null || text.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        synchronized (LetterUtils.class) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return transliterator.transliterate(text);
        }
    }
}
