package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for Trinea's AutoScrollViewPager (not in Maven Central): a ViewPager that, once
 * started, turns to the next page every interval; when cycling it wraps from the last page to
 * the first, otherwise it stops at the last.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::turnPage;
    private long interval = 1500;
    private boolean cycle;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, interval);
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    private void turnPage() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int next = getCurrentItem() + 1;
        if (next < count) {
            setCurrentItem(next);
        } else if (cycle) {
            setCurrentItem(0, false);
        } else {
            return;
        }
        handler.postDelayed(tick, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
