package android.support.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the framework's own layouts, which measure and place their children themselves.
 */
public abstract class ViewGroup extends android.view.ViewGroup {

    public ViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
