// Stand-in for Android-PickerView (com.bigkoo.pickerview, not on Maven Central): the chosen date.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /**
     * @param date the chosen date; fields the picker does not show keep the starting date's values
     * @param v    the view the picker was shown for, or null
     */
    void onTimeSelect(Date date, View v);
}
