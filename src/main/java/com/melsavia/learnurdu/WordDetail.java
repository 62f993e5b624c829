/*
 * Shows one dictionary entry from the English side, much as UrduWordDetail does. SelectedWord and
 * Detail come from the intent; the favorite toggle is preset from FavoriteDatabase by selectedWord
 * and saved by WordDetailFavoriteListener; the speaker reads selectedWord aloud. TextToSpeech and
 * ToastHelper are rebuilt on every resume and the engine is shut down on every pause. Ads load on
 * resume unless GlobalClass.adsRemoved is set.
 */
package com.melsavia.learnurdu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdView;
import com.melsavia.database.FavoriteDatabase;
import helpers.GlobalClass;
import helpers.ToastHelper;
import ads.AdManager;

public class WordDetail extends Activity implements View.OnClickListener{
	TextView selectedWordView, detailView;
	ImageView speakerImage, backArrow;
	ToggleButton favoriteToggle;
	AdView adView;
	ImageView adImage;
	AdManager adManager;

	public void initAds(){

		adView = (AdView) findViewById(R.id.adView);
		adImage = (ImageView) findViewById(R.id.adImg);
		adView.setVisibility(View.GONE);

		adImage.setVisibility(View.GONE);
		adManager=new AdManager(this,adView,adImage);

	}


    /**
     * Closes this screen; the back-arrow tap in onClick also goes through here.
     */
    @Override
    public void onBackPressed(){
   	 finish();
   	super.onBackPressed();
    }
	GlobalClass app;
	/**
	 * Timestamp of the last accepted tap; speaker and back-arrow taps within 1000 ms of it are
	 * ignored, and the two handlers share it.
	 */
	long lastClickTime=0;

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (GlobalClass) getApplication();
		app.analytics.trackScreen("Dictionary word detail");
		setContentView(R.layout.activity_word_detail);

		initAds();

		dbHelper = new FavoriteDatabase(this);
		context=this;
		backArrow=(ImageView) findViewById(R.id.backarrowimage);
		backArrow.setOnClickListener(this);
    	// The screen must be started with extras; they are read without null checks, and unlike
    	// the Urdu screen no toolbar title is read.
    	selectedWord=getIntent().getExtras().getString("SelectedWord");
		detail=getIntent().getExtras().getString("Detail");
	selectedWordView=(TextView) findViewById(R.id.selectedword);
	detailView=(TextView) findViewById(R.id.wordDetail);
		speakerImage=(ImageView) findViewById(R.id.speakerimage);
		speakerImage.setOnClickListener(this);
	// Unlike UrduWordDetail, each text goes to the view of the same name.
	selectedWordView.setText(selectedWord);
	detailView.setText(detail);
		
		favoriteToggle=(ToggleButton) findViewById(R.id.favorite);
		
		// Looked up with getFavoriteState by selectedWord, whereas the Urdu screen uses
		// getUrduFavoriteState by detail.
		String favorite =dbHelper.getFavoriteState(selectedWord);
		Log.e("Favorite ???", ""+" " + favorite);
		// Only "11" or "22" preset the toggle to checked; any other state leaves it unchecked.
		if(favorite.equals("11")||favorite.equals("22")){
			favoriteToggle.setChecked(true);
			Log.e("YES it is favori URDU",""+" TRUE");
		}

        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return;
        }
		
		favoriteToggle.setOnClickListener(new WordDetailFavoriteListener(this));
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onClick(View v) {
   	 switch (v.getId()) {
   	 
        case R.id.speakerimage:
        	if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
			// QUEUE_FLUSH drops any speech still queued, so repeated taps do not pile up.
			tts.speak(selectedWord, TextToSpeech.QUEUE_FLUSH, null);
			break;
			
        case R.id.backarrowimage:
        	if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
        		onBackPressed();
        	break;
        }
         
   }
	
	
	
	String selectedWord,detail;
	FavoriteDatabase dbHelper;
	
	TextToSpeech tts;
	Context context;
	
	ToastHelper toastHelper;
	@Override
	protected void onResume() {
		// Created before super.onResume; WordDetailInitListener receives the engine's init status.
		tts = new TextToSpeech(getApplicationContext(), new WordDetailInitListener(this));
		toastHelper=new ToastHelper(context);
		super.onResume();
		if(((GlobalClass) getApplication()).adsRemoved){
			adView.setVisibility(View.GONE);
			adImage.setVisibility(View.GONE);
		}else{
			adManager.loadAd();
		}
	}

	@Override
	protected void onPause() {
		// Shuts down the engine from onResume, so speech is available only between resume and
		// pause.
		tts.shutdown();
		super.onPause();
	}
	public void onClickAdImage(View v){

		adManager.onAdImageClick();

	}

}
