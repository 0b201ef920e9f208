// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the click binding adapter.
package com.xinqidian.adcommon.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import com.xinqidian.adcommon.binding.command.BindingCommand;

public class ViewAdapter {
    /** Clicks closer together than this are dropped when isThrottleFirst is set. */
    public static final int CLICK_INTERVAL = 1000;

    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (clickCommand == null || (isThrottleFirst && now - last < CLICK_INTERVAL)) {
                    return;
                }
                last = now;
                clickCommand.execute();
            }
        });
    }
}
