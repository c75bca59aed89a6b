package android.support.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.attach.OnActivityResultListener;
import android.support.tool.Activity;
import android.support.tool.Color;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.support.ui.TextView;
import android.support.ui.icon.IconBack;
import android.view.View;
import android.widget.Toast;

/**
 * A screen with a white title bar above its content. The title starts as the "title" extra
 * (intentTitle); setExitButton adds a back button; initOnCreate runs at the end of onCreate for
 * subclasses. Results of started screens go to every listener added.
 */
public class TitleActivity extends Activity {
    public TitleLayout titleLayout;
    public String intentTitle;
    private final java.util.ArrayList<OnActivityResultListener> resultListeners = new java.util.ArrayList<>();

    /** The title area: room for the status bar, then the bar. */
    public static class TitleLayout extends LinearLayout {
        public TitleBar layoutTitle;

        public TitleLayout(Context context) {
            super(context);
            vertical().back(Color.WHITE);
            add(layoutTitle = new TitleBar(context), new Poi(Poi.MATCH, dp(50)));
        }
    }

    /** The bar: a left part, the title in the middle and a right part. */
    public static class TitleBar extends RelativeLayout {
        public TextView title;
        private final LinearLayout left, right;

        public TitleBar(Context context) {
            super(context);
            add(left = new LinearLayout(context), new Pos(Pos.CONTENT, Pos.MATCH));
            left.setId(View.generateViewId());
            Pos rightPos = new Pos(Pos.CONTENT, Pos.MATCH);
            rightPos.addRule(ALIGN_PARENT_RIGHT);
            add(right = new LinearLayout(context), rightPos);
            right.setId(View.generateViewId());
            add(title = new TextView(context).size(sp(17)).color(Color.FONT).paintFakeBold().singleLine(true), new Pos().toCenter());
        }

        /** Adds the view (width, margins) to the right part. */
        public TitleBar right(View view, int width, int left, int top, int right, int bottom) {
            this.right.add(view, new Poi(width, Poi.MATCH).margin(left, top, right, bottom));
            return this;
        }

        /** A text button on the right, as wide as given. */
        public TextView rightText(String text, int width) {
            TextView button = new TextView(context).txt(text).color(Color.FONT).toCenter();
            right(button, width, 0, 0, 0, 0);
            return button;
        }

        /** Puts the view between the left and right parts in place of the title. */
        public TitleBar center(View view, int width, int left, int top, int right, int bottom) {
            title.setVisibility(GONE);
            Pos pos = new Pos(width, Pos.MATCH).margin(left, top, right, bottom);
            pos.addRule(RIGHT_OF, this.left.getId());
            pos.addRule(LEFT_OF, this.right.getId());
            add(view, pos);
            return this;
        }

        private void exit(View.OnClickListener onClick) {
            left.add(new ImageView(context).res(new IconBack(context)).color(Color.FONT).padding(dp(15)).onClick(onClick),
                    new Poi(dp(50), Poi.MATCH));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentTitle = getIntentString("title");
        layoutRoot.add(titleLayout = new TitleLayout(this), new Poi(Poi.MATCH, Poi.CONTENT));
        if (intentTitle != null) setTitle(intentTitle);
        initOnCreate();
    }

    /** Runs at the end of onCreate. */
    public void initOnCreate() {
    }

    public String getIntentString(String key) {
        return getIntent().getStringExtra(key);
    }

    /** Reaches under the status bar, the title area keeping room for it. */
    public TitleActivity fullScreen() {
        fullScreen(true);
        titleLayout.padding(0, getStatusBarHeight(), 0, 0);
        return this;
    }

    public TitleActivity setExitButton() {
        titleLayout.layoutTitle.exit(v -> finish());
        return this;
    }

    public TitleActivity setTitle(String title) {
        titleLayout.layoutTitle.title.txt(title);
        return this;
    }

    public void setContent(View view) {
        setContentView(view);
    }

    /** A short message; may be called from any thread. */
    public void show(String message) {
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    public void addOnActivityResultListener(OnActivityResultListener listener) {
        resultListeners.add(listener);
    }

    public void removeOnActivityResultListener(OnActivityResultListener listener) {
        resultListeners.remove(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (OnActivityResultListener listener : new java.util.ArrayList<>(resultListeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
