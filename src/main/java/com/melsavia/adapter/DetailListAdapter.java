/*
 * Adapts a list of WordItem rows for a ListView, inflating or reusing a row view and tinting the
 * one row that markedRow returns. The public constructor loads one lesson from the database and
 * puts the same list in the shared application state. The protected one takes a ready list, so
 * subclasses can load other rows and mark another position.
 */
package com.melsavia.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsavia.database.FavoriteDatabase;
import com.melsavia.learnurdu.R;

import helpers.GlobalClass;
import helpers.WordItem;

import java.util.List;

/**
 * The rows of a lesson, English with Urdu, which it keeps in app.data.list; the row playing,
 * app.position, is marked.
 */
public class DetailListAdapter extends BaseAdapter {
    protected final Activity activity;
    protected final GlobalClass app;
    protected final List rows;

    public DetailListAdapter(Activity activity, String categoryName, String subCategoryName) {
        this(activity, new FavoriteDatabase(activity).getLessons(categoryName, subCategoryName));
        // This runs after the protected constructor, so rows and app are already set here.
        app.data.list = rows;
    }

    protected DetailListAdapter(Activity activity, List rows) {
        this.activity = activity;
        this.rows = rows;
        app = (GlobalClass) activity.getApplication();
    }

    /**
     * Subclasses override this to mark a different shared position.
     */
    protected int markedRow() {
        return app.position;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.detail_row, parent, false);
        }
        WordItem item = (WordItem) rows.get(position);
        ((TextView) row.findViewById(R.id.english)).setText(item.getWord());
        ((TextView) row.findViewById(R.id.urdu)).setText(item.getDetail());
        // A marked position of -1 matches no row, so every row stays transparent when nothing
        // plays. Recycled rows are reset as well, which keeps an old tint from carrying over.
        row.setBackgroundColor(position == markedRow() ? activity.getResources().getColor(R.color.marked) : Color.TRANSPARENT);
        return row;
    }
}
