// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): an observer of one server call.
package com.xinqidian.adcommon.http.net;

import android.app.Dialog;
import android.util.Log;

import io.reactivex.observers.DisposableObserver;

/** Shows the dialog from showDialog() (if any) while the call runs and hands the answer to onSuccess. */
public abstract class NetWorkSubscriber<T> extends DisposableObserver<T> {
    private Dialog dialog;

    protected abstract void onSuccess(T t);

    protected abstract Dialog showDialog();

    @Override
    protected void onStart() {
        dialog = showDialog();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.w("NetWorkSubscriber", "request failed", e);
        dismiss();
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
