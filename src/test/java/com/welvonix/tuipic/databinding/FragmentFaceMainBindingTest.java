package com.welvonix.tuipic.databinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** fragment_face_main's SmartRefreshLayout, set up as the paged lists set it up. */
@RunWith(RobolectricTestRunner.class)
public class FragmentFaceMainBindingTest {

    @Test
    public void pullingDownRefreshesAndPullingAtTheEndLoadsMoreUntilNoMoreData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentFaceMainBinding binding = FragmentFaceMainBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        binding.aeRy.setLayoutManager(new LinearLayoutManager(activity));
        binding.aeRy.setAdapter(new Rows());
        SmartRefreshLayout srl = binding.swpRefresh;
        int[] refreshed = {0};
        int[] loaded = {0};
        srl.setOnRefreshListener(layout -> refreshed[0]++);
        srl.setOnLoadMoreListener(layout -> loaded[0]++);
        srl.setEnableLoadMore(true);
        srl.setEnableLoadMoreWhenContentNotFull(false);
        srl.setEnableOverScrollDrag(true);
        srl.setEnableAutoLoadMore(true);
        srl.setEnableOverScrollBounce(false);
        srl.setEnableFooterFollowWhenLoadFinished(true);
        idle();

        drag(srl, 50, 400);
        assertEquals(1, refreshed[0]);
        assertEquals(0, loaded[0]);
        srl.finishRefresh(0);
        idle();
        assertEquals(0f, binding.aeRy.getTranslationY(), 0f);

        binding.aeRy.scrollToPosition(59);
        idle();
        drag(srl, 400, 50);
        assertEquals(1, loaded[0]);
        srl.setNoMoreData(true);
        srl.finishLoadMore(0);
        idle();
        drag(srl, 400, 50);
        assertEquals(1, loaded[0]);
        assertEquals(1, refreshed[0]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setMinHeight(40);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return 60;
        }
    }
}
