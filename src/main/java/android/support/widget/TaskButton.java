package android.support.widget;

import android.content.Context;
import android.support.attach.Call;
import android.support.tool.Thread;
import android.support.ui.Fluent;
import android.support.ui.TextView;

/**
 * A button for a task: onClick(Call) runs the task on a worker thread, showing the busy text and
 * ignoring taps until it returns, then the idle text again.
 */
public class TaskButton extends TextView {
    private String idle, busy;
    private boolean running;

    public TaskButton(Context context, String idle, String busy) {
        super(context);
        toCenter().size(Fluent.sp(16));
        message(idle, busy);
    }

    /** The idle and busy texts. */
    public TaskButton message(String idle, String busy) {
        this.idle = idle;
        this.busy = busy;
        txt(running ? busy : idle);
        return this;
    }

    @Override
    public TaskButton color(int color) {
        super.color(color);
        return this;
    }

    public TaskButton onClick(Call<TaskButton> task) {
        setOnClickListener(v -> {
            if (running) return;
            running = true;
            txt(busy);
            new Thread(() -> {
                try {
                    task.run(this);
                } finally {
                    Thread.runUI(context, () -> {
                        running = false;
                        txt(idle);
                    });
                }
            }).start();
        });
        return this;
    }
}
