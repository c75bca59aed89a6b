/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
 * (The served 2.x kernel, io.github.scwang90:refresh-layout-kernel, is built against the old
 * android.support libraries, which no registry serves either, so it cannot be joined.)
 * Wraps one scrolling child (the list): pulling it down past its top shows a header and, once
 * released far enough, calls the OnRefreshListener; pulling it up past its end (or, with auto load
 * more, scrolling to the end) shows a footer and calls the OnLoadMoreListener. The header or
 * footer stays until finishRefresh / finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private static final float DRAG_RATE = 0.5f;

    private final TextView header;
    private final TextView footer;
    private final int triggerHeight;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableOverScrollDrag = true;
    private boolean enableAutoLoadMore = true;
    private boolean footerFollowWhenLoadFinished;
    private boolean noMoreData;
    private int state = IDLE;
    /** how far the list is pulled: > 0 down (header shows), < 0 up (footer shows) */
    private float offset;
    private float downY;
    /** the way the current pull goes: 1 down, -1 up, 0 not pulling */
    private int direction;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener autoLoadMore = () -> {
        View content = content();
        if (enableAutoLoadMore && state == IDLE && direction == 0 && content != null
                && !content.canScrollVertically(1) && loadMoreAllowed(content)) {
            startLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = Math.round(60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = addEdge(Gravity.TOP);
        footer = addEdge(Gravity.BOTTOM);
        setOffset(0);
    }

    private TextView addEdge(int gravity) {
        TextView edge = new TextView(getContext());
        edge.setGravity(Gravity.CENTER);
        edge.setTextColor(0xFF666666);
        addView(edge, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, gravity));
        return edge;
    }

    /** The list: the child the layout file put in. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Whether a list too short to scroll may load more. */
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** Whether the list may be pulled past its ends even where nothing is refreshed or loaded. */
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    /** Whether scrolling the list to its end loads more without a pull. */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /**
     * Whether a fling springs past the list's ends. The app turns it off everywhere, and this layout
     * only moves past the ends while a finger pulls, so there is nothing to switch.
     */
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    /** Whether the "no more data" footer shows below the list's end once all is loaded. */
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        footerFollowWhenLoadFinished = enabled;
        return this;
    }

    /** All pages are loaded: load more stops until this is set back to false. */
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setOffset(offset);
        return this;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /** Ends a refresh (if one is running) after the delay in ms, hiding the header; load more runs again. */
    public RefreshLayout finishRefresh(int delayed) {
        return finish(REFRESHING, delayed);
    }

    /** Ends a load (if one is running) after the delay in ms, hiding the footer. */
    public RefreshLayout finishLoadMore(int delayed) {
        return finish(LOADING, delayed);
    }

    private RefreshLayout finish(int running, int delayed) {
        postDelayed(() -> {
            if (state == running) {
                state = IDLE;
                if (running == REFRESHING) {
                    noMoreData = false;
                }
                animateTo(0);
            }
        }, delayed);
        return this;
    }

    private boolean loadMoreAllowed(View content) {
        return enableLoadMore && !noMoreData
                && (enableLoadMoreWhenContentNotFull || content.canScrollVertically(-1));
    }

    private void startRefresh() {
        state = REFRESHING;
        animateTo(triggerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        animateTo(-triggerHeight);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Which way a pull may go from here: 1 down, -1 up, 0 neither. */
    private int pullDirection(float dy, View content) {
        if (dy > touchSlop && !content.canScrollVertically(-1) && (enableRefresh || enableOverScrollDrag)) {
            return 1;
        }
        if (dy < -touchSlop && !content.canScrollVertically(1) && (enableLoadMore || enableOverScrollDrag)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (direction == 0) {
                    direction = pullDirection(ev.getY() - downY, content);
                    if (direction != 0) {
                        downY = ev.getY();
                    }
                }
                break;
            default:
                direction = 0;
        }
        return direction != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (direction == 0) {
                    direction = pullDirection(ev.getY() - downY, content);
                    if (direction == 0) {
                        return true;
                    }
                    downY = ev.getY();
                }
                if (animator != null) {
                    animator.cancel();
                }
                float pulled = (ev.getY() - downY) * DRAG_RATE;
                float limit = triggerHeight * 2.5f;
                setOffset(direction > 0 ? Math.min(limit, Math.max(0, pulled))
                        : Math.max(-limit, Math.min(0, pulled)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                direction = 0;
                if (offset >= triggerHeight && enableRefresh) {
                    startRefresh();
                } else if (offset <= -triggerHeight && loadMoreAllowed(content)) {
                    startLoadMore();
                } else if (offset != 0) {
                    animateTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setOffset((float) a.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value - triggerHeight);
        footer.setTranslationY(value + triggerHeight);
        header.setVisibility(enableRefresh && value > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(value < 0 && enableLoadMore && (!noMoreData || footerFollowWhenLoadFinished)
                ? VISIBLE : INVISIBLE);
        if (state == REFRESHING) {
            header.setText("正在刷新...");
        } else {
            header.setText(value >= triggerHeight ? "释放立即刷新" : "下拉刷新");
        }
        if (noMoreData) {
            footer.setText("没有更多数据了");
        } else if (state == LOADING) {
            footer.setText("正在加载...");
        } else {
            footer.setText(value <= -triggerHeight ? "释放立即加载" : "上拉加载更多");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(autoLoadMore);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(autoLoadMore);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
