// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the bus under its other name.
package com.xinqidian.adcommon.bus;

import android.arch.lifecycle.MutableLiveData;

/** The same bus as LiveDataBus: the same channels, so a post on one reaches observers of the other. */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    public static EventBus get() {
        return INSTANCE;
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus instance() {
        return INSTANCE;
    }

    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        return LiveDataBus.get().with(key, type);
    }
}
