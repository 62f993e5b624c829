/*
 * Shows the index labels from a string-array resource in a RecyclerView and reports row taps by
 * position to an OnRowClickListener. The constructor stores the labels on the application object.
 * Binding and the item count both read them from there, so the rows show whatever app.categories
 * holds at bind time.
 */
package com.melsavia.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsavia.learnurdu.R;

import helpers.GlobalClass;
import listeners.OnRowClickListener;

import java.util.Arrays;

/**
 * The index rows, which it keeps in app.categories: Alphabets, Numbers, Dictionary, then the
 * lesson categories.
 */
public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.RowHolder> {
    final Activity activity;
    final OnRowClickListener listener;
    final GlobalClass app;

    public IndexAdapter(Activity activity, OnRowClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        app = (GlobalClass) activity.getApplication();
        // This is replaced on each construction. Arrays.asList gives a fixed-size list, so adding
        // to it or removing from it throws.
        app.categories = Arrays.asList(activity.getResources().getStringArray(R.array.categories));
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(activity.getLayoutInflater().inflate(R.layout.englishlistviewlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ((TextView) holder.itemView).setText(app.categories.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return app.categories.size();
    }

    class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RowHolder(View row) {
            super(row);
            row.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Like the drawer rows, this can pass -1 while the adapter's data is being updated.
            listener.onRowSelected(v, getAdapterPosition());
        }
    }
}
