/*
 * Binds the drawer labels from a string-array resource to RecyclerView rows and tints the row
 * whose index equals the application's currentScreen. Each row holder registers itself as the
 * click handler and passes the row view and its adapter position to the listener given at
 * construction.
 */
package com.melsavia.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsavia.learnurdu.R;

import callbacks.OnItemClickListener;
import helpers.GlobalClass;

/**
 * The navigation drawer's rows: the app's name, then Index to About Us at positions 1 to 9. The
 * current screen's row is marked.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.RowHolder> {
    final Activity activity;
    final OnItemClickListener listener;
    final String[] rows;

    public DrawerAdapter(Activity activity, OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        rows = activity.getResources().getStringArray(R.array.drawer);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(activity.getLayoutInflater().inflate(R.layout.englishlistviewlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ((TextView) holder.itemView).setText(rows[position]);
        // This is read on every bind, so a change of currentScreen shows only after the rows are
        // bound again.
        boolean current = position == ((GlobalClass) activity.getApplication()).currentScreen;
        holder.itemView.setBackgroundColor(current ? activity.getResources().getColor(R.color.marked) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return rows.length;
    }

    class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RowHolder(View row) {
            super(row);
            row.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter's data is
            // being updated, so the listener may receive -1.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
