// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the base of every view model.
package com.xinqidian.adcommon.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.util.SessionUtil;

/** finish() and onBackPressed() reach the screen that shows this view model (BaseActivity/BaseFragment). */
public class BaseViewModel extends AndroidViewModel {
    static final int UI_FINISH = 1;
    static final int UI_BACK = 2;

    /** What the screen is asked to do; not replayed to a screen that subscribes later. */
    final LiveDataBus.BusMutableLiveData<Integer> uiEvent = new LiveDataBus.BusMutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
        SessionUtil.init(application);
    }

    /** Closes the screen. */
    public void finish() {
        send(UI_FINISH);
    }

    /** Acts as the back key on the screen. */
    public void onBackPressed() {
        send(UI_BACK);
    }

    /** Frees what the view model holds while its screen is stopped; nothing at this level. */
    public void release() {
    }

    private void send(int event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            uiEvent.setValue(event);
        } else {
            uiEvent.postValue(event);
        }
    }
}
