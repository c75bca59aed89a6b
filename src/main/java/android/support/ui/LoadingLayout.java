package android.support.ui;

import android.content.Context;
import android.support.attach.Call;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows either its content or, from start() until the next setContent, a LoadingView.
 */
public class LoadingLayout extends FrameLayout {

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout setContent(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Shows the LoadingView, then runs the load with it. */
    public LoadingLayout start(Call<View> load) {
        LoadingView loading = new LoadingView(getContext()).start();
        setContent(loading);
        load.run(loading);
        return this;
    }
}
