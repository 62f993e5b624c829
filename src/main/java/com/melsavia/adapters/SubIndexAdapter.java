/*
 * Lists the sub-categories of one category with an ArrayAdapter, after it stores the queried list
 * on the application object.
 */
package com.melsavia.adapters;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.melsavia.database.FavoriteDatabase;
import com.melsavia.learnurdu.R;

import helpers.GlobalClass;

import java.util.List;

/**
 * The sub-categories of one lesson category, which it keeps in app.data.subCategories.
 */
public class SubIndexAdapter extends ArrayAdapter {

    public SubIndexAdapter(Activity activity, String category) {
        super(activity, R.layout.englishlistviewlayout, R.id.textview, load(activity, category));
    }

    /**
     * This is static because it runs inside the super(...) argument, where no instance method may
     * be called yet.
     */
    static List load(Activity activity, String category) {
        GlobalClass app = (GlobalClass) activity.getApplication();
        app.data.subCategories = new FavoriteDatabase(activity).getSubCategories(category);
        return app.data.subCategories;
    }
}
