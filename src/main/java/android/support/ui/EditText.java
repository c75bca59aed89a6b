/*
 * A text field whose setters return the field itself for chaining. The field turns TextWatcher
 * into a single callback that hears the change span of every edit. Fluent supplies the generic
 * view setters.
 */
package android.support.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text field with chainable setters; onChange hears every edit.
 */
public class EditText extends android.widget.EditText implements Fluent<EditText> {
    /**
     * The context the field was built with, exposed for code that needs one.
     */
    public Context context;

    public interface CallTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public EditText(Context context) {
        super(context);
        this.context = context;
    }

    public EditText txt(String text) {
        setText(text);
        return this;
    }

    public EditText hint(String hint) {
        setHint(hint);
        return this;
    }

    public EditText inputType(int type) {
        setInputType(type);
        return this;
    }

    public EditText onChange(CallTextChanged call) {
        // Each call adds another watcher rather than replacing one, so calling it twice delivers
        // every edit to both callbacks. Only the during-edit event is forwarded: start is where
        // the change begins, before is the replaced length and count is the new length.
        // Programmatic changes such as txt() also trigger it.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                call.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return this;
    }

    public String getString() {
        // An empty field gives an empty string.
        return getText().toString();
    }
}
