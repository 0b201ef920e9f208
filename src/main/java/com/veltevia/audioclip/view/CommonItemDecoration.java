package com.veltevia.audioclip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider for a vertical list: leaves the divider's height below every row but the last and draws
 * the divider there, inset by the left and right padding.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private Drawable divider;
    private int paddingLeft;
    private int paddingRight;

    public CommonItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setDividerDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    /**
     * @param left  inset from the list's left edge, in dp
     * @param right inset from the list's right edge, in dp
     */
    public void setPadding(int left, int right) {
        this.paddingLeft = Math.round(left * density);
        this.paddingRight = Math.round(right * density);
    }

    /**
     * A drawable without an intrinsic height (e.g. a plain colour) is drawn 1 dp high.
     */
    private int dividerHeight() {
        if (divider == null) {
            return 0;
        }
        int height = divider.getIntrinsicHeight();
        return height > 0 ? height : Math.max(1, Math.round(density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, dividerHeight());
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        int height = dividerHeight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + height);
            divider.draw(canvas);
        }
    }
}
