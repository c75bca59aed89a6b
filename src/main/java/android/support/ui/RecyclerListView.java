package android.support.ui;

import android.content.Context;
import android.support.tool.ArrayList;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.IdentityHashMap;

/**
 * A scrolling list of one view per item of alist, made by onGetArrayListView; a vertical list
 * unless setStaggeredVertical gives columns. After changing alist, modify() shows it.
 */
@SuppressWarnings("rawtypes")
public class RecyclerListView<T> extends RecyclerView implements Fluent<RecyclerListView> {

    public interface OnGetArrayListView<T> {
        View run(int index, ArrayList<T> list, RecyclerListView<T> view);
    }

    public Context context;
    public ArrayList<T> alist = new ArrayList<>();
    private OnGetArrayListView<T> onGetView;

    public RecyclerListView(Context context) {
        super(context);
        this.context = context;
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            // The type of a position is the number of the item there, so a view made for one item
            // is never handed to another (also after setContent); the view is made for the
            // position whose type was asked last.
            private final IdentityHashMap<Object, Integer> types = new IdentityHashMap<>();
            private int typePosition;

            @Override
            public int getItemViewType(int position) {
                typePosition = position;
                Integer type = types.get(alist.get(position));
                if (type == null) types.put(alist.get(position), type = types.size());
                return type;
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = onGetView.run(typePosition, alist, RecyclerListView.this);
                if (view.getLayoutParams() == null) view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return onGetView == null ? 0 : alist.size();
            }
        });
    }

    public RecyclerListView<T> setStaggeredVertical(int columns) {
        setLayoutManager(new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL));
        return this;
    }

    public RecyclerListView<T> onGetArrayListView(OnGetArrayListView<T> onGetView) {
        this.onGetView = onGetView;
        modify();
        return this;
    }

    /** Shows these items in place of the ones before. */
    public RecyclerListView<T> setContent(ArrayList<T> list) {
        alist.clear();
        alist.addAll(list);
        return modify();
    }

    public RecyclerListView<T> modify() {
        getAdapter().notifyDataSetChanged();
        return this;
    }
}
