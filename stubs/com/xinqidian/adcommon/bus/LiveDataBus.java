// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the app-wide event bus.
package com.xinqidian.adcommon.bus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * One channel per key. A channel delivers each value set after an observer subscribed, and never
 * replays a value that was set before (so a screen opened later does not react to an old event).
 */
public class LiveDataBus {
    /** Keys the library itself posts: user data, login state and pay result. */
    public static final String KEY_USER_DATA = "userData";
    public static final String KEY_LOGIN_STATE = "loginState";
    public static final String KEY_PAY_RESULT = "payResult";

    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<String, BusMutableLiveData<Object>> channels = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    public static LiveDataBus getInstance() {
        return INSTANCE;
    }

    public static LiveDataBus getDefault() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        BusMutableLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new BusMutableLiveData<>();
            channels.put(key, channel);
        }
        return (MutableLiveData<T>) channel;
    }

    /**
     * A MutableLiveData that counts its values and hands an observer only the values set after it
     * subscribed.
     */
    public static class BusMutableLiveData<T> extends MutableLiveData<T> {
        private int version;
        private final Map<Observer<T>, Observer<T>> wrappers = new IdentityHashMap<>();

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            super.observe(owner, wrap(observer));
        }

        @Override
        public void observeForever(@NonNull Observer<T> observer) {
            super.observeForever(wrap(observer));
        }

        /** Also called by LiveData itself (with the wrapper) when an owner is destroyed. */
        @Override
        public void removeObserver(@NonNull Observer<T> observer) {
            if (observer instanceof SinceWrapper) {
                wrappers.remove(((SinceWrapper<?>) observer).observer);
                super.removeObserver(observer);
                return;
            }
            Observer<T> wrapper = wrappers.remove(observer);
            super.removeObserver(wrapper != null ? wrapper : observer);
        }

        private Observer<T> wrap(Observer<T> observer) {
            Observer<T> wrapper = wrappers.get(observer);
            if (wrapper == null) {
                wrapper = new SinceWrapper<>(this, observer);
                wrappers.put(observer, wrapper);
            }
            return wrapper;
        }

        /** Passes on only the values whose version is newer than the one current at subscription. */
        private static class SinceWrapper<T> implements Observer<T> {
            final BusMutableLiveData<T> channel;
            final Observer<T> observer;
            final int since;

            SinceWrapper(BusMutableLiveData<T> channel, Observer<T> observer) {
                this.channel = channel;
                this.observer = observer;
                this.since = channel.version;
            }

            @Override
            public void onChanged(@Nullable T t) {
                if (channel.version > since) {
                    observer.onChanged(t);
                }
            }
        }
    }
}
