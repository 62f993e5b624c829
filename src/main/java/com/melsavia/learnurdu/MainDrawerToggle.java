package com.melsavia.learnurdu;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

class MainDrawerToggle extends android.support.v7.a.f_2{
	final MainActivity mainActivity ;
	
MainDrawerToggle(MainActivity mainActivity,Activity a, DrawerLayout d, Toolbar t,int openDrawerContentDescRes,
        int closeDrawerContentDescRes) {
		super( a,  d,  t, openDrawerContentDescRes, closeDrawerContentDescRes);
		
	this.mainActivity=mainActivity;
	}
    @Override
    public void a(View drawerView) {
        super.a(drawerView);
        Log.e("MainDrawer", "Opened");

    }

    @Override
    public void a(View drawerView, float slideOffset) {
        super.a(drawerView, slideOffset);
        Log.e("MainDrawer", "Slide");

    }

    @Override
    public void b(View drawerView) {
        super.b(drawerView);
        mainActivity.recyclerView.a(0);
        Log.e("MainDrawer", "Closed");
        mainActivity.adapter.c();
    }
}
