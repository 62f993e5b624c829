/*
 * Shows either the Urdu or the English container and passes changes of the custom toolbar's
 * language toggle to LanguageSwitchListener.
 */
package com.melsavia.learnurdu;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

public class DictionaryActivity extends AppCompatActivity {
	RelativeLayout toolbar;
	ToggleButton languageToggle;
	ImageView backArrow;
	ImageView searchButton;
	FrameLayout urduContainer, englishContainer;
	boolean urduSelected;
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_dictionary);
		
        urduContainer = (FrameLayout) findViewById(R.id.container_urdu);
        
        englishContainer = (FrameLayout) findViewById(R.id.container_eng);
        
        // urduSelected is read before any listener is attached, so it still holds false here and
        // the English container starts visible.
        if(urduSelected) {
        	urduContainer.setVisibility(View.VISIBLE);
        	englishContainer.setVisibility(View.GONE);
        
        } else {
        	urduContainer.setVisibility(View.GONE);
        	englishContainer.setVisibility(View.VISIBLE);
        
        }
        
        toolbar = (RelativeLayout) findViewById(R.id.toolbarcutom);
		// The search, back and toggle views are looked up inside the custom toolbar layout.
		searchButton =  (ImageView) toolbar.findViewById(R.id.searchbutton);
		backArrow = (ImageView) toolbar.findViewById(R.id.backarrowimage);
		languageToggle = (ToggleButton) toolbar.findViewById(R.id.toggle);
		 // Logs the toggle's initial checked and activated states.
		 Log.e("DictionaryActivity", " " + languageToggle.isChecked());
		 Log.e("DictionaryActivity", " " + languageToggle.isActivated());
		languageToggle.setOnCheckedChangeListener(new LanguageSwitchListener(this));
		


	}
	
}
