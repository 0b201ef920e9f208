/*
 * Locates a web page screen's views once in the constructor: a root LinearLayout, a top back
 * frame, a title TextView, a WebView and a ProgressBar. All but the root are exposed as public
 * fields. A WebViewViewModel can be set as variable 4, but setViewModel only stores it, with no
 * dirty bit, property notification or rebind. executeBindings only clears mDirtyFlags, so no view
 * reads from the model.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.WebViewViewModel;

public class ActivityWebviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ActivityWebviewBinding.sViewsWithIds.put(R.id.layout_top_back, 1);
        ActivityWebviewBinding.sViewsWithIds.put(R.id.title_tv, 2);
        ActivityWebviewBinding.sViewsWithIds.put(R.id.webView, 3);
        ActivityWebviewBinding.sViewsWithIds.put(R.id.progress_bar, 4);
    }
    
    public final FrameLayout layoutTopBack;
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    public final ProgressBar progressBar;
    @Nullable
    private WebViewViewModel viewModel;
    public final TextView titleTv;
    public final WebView webView;
    
    public ActivityWebviewBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observable slots: nothing is ever registered, which is why onFieldChange can simply
        // return false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots: the root at 0 and the four ids from sViewsWithIds at 1–4.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, ActivityWebviewBinding.sIncludes, ActivityWebviewBinding.sViewsWithIds);
        this.layoutTopBack = (FrameLayout)mapBindings[1];
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar)mapBindings[4];
        this.titleTv = (TextView)mapBindings[2];
        this.webView = (WebView)mapBindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public static ActivityWebviewBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Any view without this layout's tag, null included, throws instead of being bound.
        if ("layout/activity_webview_0".equals(view.getTag())) {
            return new ActivityWebviewBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default: {
                return false;
            }
            case 4: {
                this.setViewModel((WebViewViewModel)variable);
                return true;
            }
        }
    }
    
    /**
     * Stores the model only; this class never reads it afterwards.
     */
    public void setViewModel(@Nullable final WebViewViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Only resets the flags, since no view here depends on them.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
