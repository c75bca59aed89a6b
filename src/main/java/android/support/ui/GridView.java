/*
 * A grid whose cells are built on demand by a callback that receives the index, the whole list and
 * the grid. The private adapter reads list and onGetView on every call, so setContent and
 * onGetArrayListView just swap a field and notify the adapter. With autosize, onMeasure swaps the
 * height limit for an unbounded one so the grid takes the height of all its rows.
 */
package android.support.ui;

import android.content.Context;
import android.support.tool.ArrayList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A grid of one view per list item, made by onGetArrayListView. With autosize it is as tall as
 * all its rows (to sit inside a scrolling page) instead of scrolling itself.
 */
public class GridView<T> extends android.widget.GridView {

    public interface OnGetArrayListView<T> {
        /**
         * Called for every cell the grid asks for. The recycled convertView is not passed in, so
         * the callback must return a view each time.
         */
        View run(int index, ArrayList<T> list, GridView<T> grid);
    }

    private boolean autosize;
    /**
     * The list starts empty rather than null, so getCount works before setContent.
     */
    private ArrayList<T> list = new ArrayList<>();
    private OnGetArrayListView<T> onGetView;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Reporting no items while there is no callback keeps getView from calling a null
            // onGetView.
            return onGetView == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call builds its view anew.
            return onGetView.run(position, list, GridView.this);
        }
    };

    public GridView(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public GridView<T> autosize(boolean autosize) {
        this.autosize = autosize;
        // The measured height depends on the flag, hence the new layout pass.
        requestLayout();
        return this;
    }

    public GridView<T> columns(int columns) {
        setNumColumns(columns);
        return this;
    }

    public GridView<T> onGetArrayListView(OnGetArrayListView<T> onGetView) {
        this.onGetView = onGetView;
        adapter.notifyDataSetChanged();
        return this;
    }

    public GridView<T> setContent(ArrayList<T> list) {
        // The list is stored by reference. Later changes to it show only after another call that
        // notifies the adapter.
        this.list = list;
        adapter.notifyDataSetChanged();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is huge but still fits in a MeasureSpec's size bits. With
        // AT_MOST, the grid measures every row instead of stopping at the parent's height.
        super.onMeasure(widthMeasureSpec, autosize ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }
}
