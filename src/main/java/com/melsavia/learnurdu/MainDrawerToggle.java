/*
 * Drawer toggle for MainActivity that keeps the base ActionBarDrawerToggle behaviour and, each
 * time the drawer finishes closing, scrolls the activity's recycler view back to the top and
 * refreshes its adapter. Open and slide events are only logged.
 */
package com.melsavia.learnurdu;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

class MainDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle{
	final MainActivity mainActivity ;
	
MainDrawerToggle(MainActivity mainActivity,Activity a, DrawerLayout d, Toolbar t,int openDrawerContentDescRes,
        int closeDrawerContentDescRes) {
		// The activity is passed twice: as a plain Activity for the base class and as MainActivity
		// for the recycler view and adapter fields.
		super( a,  d,  t, openDrawerContentDescRes, closeDrawerContentDescRes);
		
	this.mainActivity=mainActivity;
	}
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        Log.e("MainDrawer", "Opened");

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        // onDrawerSlide fires repeatedly during a drag, so this line logs many times per gesture.
        Log.e("MainDrawer", "Slide");

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        mainActivity.recyclerView.scrollToPosition(0);
        Log.e("MainDrawer", "Closed");
        mainActivity.adapter.notifyDataSetChanged();
    }
}
