package android.support.ui;

import android.app.Activity;
import android.view.View;

/**
 * A dialog with its content in the middle of the window, fading in and out.
 */
public class CustomDialog extends Overlay<CustomDialog> {

    public CustomDialog(Activity activity) {
        super(activity);
    }

    public CustomDialog contentView(View view) {
        return content(view, new Pos().toCenter());
    }
}
