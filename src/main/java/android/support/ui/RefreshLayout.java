package android.support.ui;

import android.content.Context;
import android.support.attach.Call;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a scrolling content view. Pulling it down while it is at its top asks for a refresh;
 * pulling it up while it is at its end asks for more. The content follows the finger at half
 * speed and springs back.
 */
public class RefreshLayout extends FrameLayout {
    private Call<RefreshLayout> onLoadMore, onRefresh;
    private int refreshSize, loadMoreSize;
    private View content;
    private float downY;
    private final int slop;

    public RefreshLayout(Context context) {
        super(context);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** First the load-more call, then the refresh call. */
    public RefreshLayout onRefresh(Call<RefreshLayout> onLoadMore, Call<RefreshLayout> onRefresh) {
        this.onLoadMore = onLoadMore;
        this.onRefresh = onRefresh;
        return this;
    }

    /** How far (pixels) the content must be pulled down to refresh, and up to load more. */
    public RefreshLayout onRefreshSize(int refreshSize, int loadMoreSize) {
        this.refreshSize = refreshSize;
        this.loadMoreSize = loadMoreSize;
        return this;
    }

    public RefreshLayout setContent(View view) {
        removeAllViews();
        addView(content = view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (content == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = event.getY();
        float dy = event.getY() - downY;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && (dy > slop && !content.canScrollVertically(-1) || dy < -slop && !content.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content == null) return false;
        float pulled = (event.getY() - downY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(pulled);
                break;
            case MotionEvent.ACTION_UP:
                if (pulled > Math.max(refreshSize, slop) && onRefresh != null) onRefresh.run(this);
                else if (-pulled > Math.max(loadMoreSize, slop) && onLoadMore != null) onLoadMore.run(this);
                content.animate().translationY(0).setDuration(200);
                break;
            case MotionEvent.ACTION_CANCEL:
                content.animate().translationY(0).setDuration(200);
                break;
        }
        return true;
    }
}
