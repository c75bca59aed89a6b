/*
 * Shows a list of picture paths as image rows, loading each with Glide and painting every row's
 * background with one shared colour string. The screen hands in the colour with setBackroupColor
 * and swaps the list with replacePaths, and both redraw all rows, so a change to either reaches
 * every visible picture at once.
 */
package com.evletor.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evletor.sdk.R;

import java.util.ArrayList;

/**
 * The pictures of the batch cut-out screen, each on the chosen background colour (none: the
 * cut-out stays transparent).
 */
public class BatchSegmentAdapter extends RecyclerView.Adapter<BatchSegmentAdapter.Holder> {
    private final Context context;
    private ArrayList<String> paths;
    private String color;

    public BatchSegmentAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /** The background as "#RRGGBB", or null for none. */
    public void setBackroupColor(String color) {
        this.color = color;
        notifyDataSetChanged();
    }

    /** Shows these pictures instead (the cut-outs once they are done). */
    public void replacePaths(ArrayList<String> paths) {
        // Keeps the caller's list itself, so getItemCount and binding read that list directly from
        // then on.
        this.paths = paths;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.meij_item_batch_segment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so the
        // colour must be null or a format it accepts, such as "#RRGGBB".
        holder.image.setBackgroundColor(color == null ? Color.TRANSPARENT : Color.parseColor(color));
        Glide.with(context).load(paths.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = (ImageView) view;
        }
    }
}
