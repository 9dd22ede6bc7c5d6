// Stands in for the auto image slider library (com.smarteist.autoimageslider): a view that shows one slide at a time, with dots.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Shows the adapter's current slide in one view holder, rebound on each step. After
 * startAutoCycle it moves to the next slide every scrollTimeInMillis, wrapping round, while the
 * view is attached to a window.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SliderView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int scrollTimeInMillis = 2000;
    private int current;
    private boolean autoCycle;
    private IndicatorAnimationType indicatorAnimation;
    private SliderAnimations transformAnimation;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                show(current + 1, true);
            }
            handler.postDelayed(this, scrollTimeInMillis);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderViewAdapter getSliderAdapter() {
        return adapter;
    }

    public void setSliderAdapter(SliderViewAdapter sliderAdapter) {
        removeAllViews();
        holder = null;
        current = 0;
        adapter = sliderAdapter;
        if (adapter != null) {
            show(0, false);
        }
    }

    public int getScrollTimeInMillis() {
        return scrollTimeInMillis;
    }

    public void setScrollTimeInMillis(int time) {
        scrollTimeInMillis = time;
    }

    public void setIndicatorAnimation(IndicatorAnimationType type) {
        indicatorAnimation = type;
        invalidate();
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    public void startAutoCycle() {
        autoCycle = true;
        handler.removeCallbacks(step);
        if (isAttachedToWindow()) {
            handler.postDelayed(step, scrollTimeInMillis);
        }
    }

    // There is no swipe or touch handling: slides change only through setSliderAdapter and the
    // auto cycle, whereas the library's pager-based SliderView also lets the user swipe between
    // slides.
    private void show(int position, boolean animate) {
        int count = adapter.getCount();
        if (count == 0) {
            removeAllViews();
            holder = null;
            return;
        }
        current = position % count;
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
            addView(holder.itemView);
        }
        adapter.onBindViewHolder(holder, current);
        if (animate && transformAnimation == SliderAnimations.DEPTHTRANSFORMATION) {
            holder.itemView.setAlpha(0f);
            holder.itemView.setScaleX(0.75f);
            holder.itemView.setScaleY(0.75f);
            holder.itemView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle) {
            startAutoCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    /** Draws one dot per slide, centred near the bottom; the current one is white. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) {
            return;
        }
        float radius = 3 * getResources().getDisplayMetrics().density;
        float gap = radius * 4;
        float x = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() - radius * 4;
        for (int i = 0; i < count; i++, x += gap) {
            dotPaint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            float stretch = i == current && indicatorAnimation == IndicatorAnimationType.WORM ? radius : 0;
            canvas.drawRoundRect(x - radius - stretch, y - radius, x + radius + stretch, y + radius,
                    radius, radius, dotPaint);
        }
    }
}
