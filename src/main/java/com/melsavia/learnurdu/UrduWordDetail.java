/*
 * Shows one dictionary entry from the Urdu side. The intent supplies SelectedWord, Detail and
 * ToolbarTitle; the favorite toggle is preset from FavoriteDatabase and saved through
 * FavoriteClickListener; the speaker icon reads selectedWord aloud with TextToSpeech. The speech
 * engine and ToastHelper are created in each onResume and the engine is shut down in each onPause,
 * so speech works only while the screen is in front. Ads start hidden and load on resume unless
 * GlobalClass.adsRemoved is set.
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

public class UrduWordDetail extends Activity implements View.OnClickListener{
	TextView selectedWordView, detailView;
	ImageView speakerImage, backArrow;
	ToggleButton favoriteToggle;

	AdView adView;
	ImageView adImage;
	AdManager adManager;
	/**
	 * Both ad views start hidden and stay hidden when ads are removed, because onResume then skips
	 * loadAd.
	 */
	public void initAds(){

		adView = (AdView) findViewById(R.id.adView);
		adImage = (ImageView) findViewById(R.id.adImg);
		adView.setVisibility(View.GONE);

		adImage.setVisibility(View.GONE);
		adManager=new AdManager(this,adView,adImage);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	public void onClickAdImage(View v){

		adManager.onAdImageClick();

	}

	GlobalClass app;
	/**
	 * Time of the last accepted tap from SystemClock.elapsedRealtime; the speaker and back-arrow
	 * handlers share it, so a speaker tap also blocks back for 1000 ms.
	 */
	long lastClickTime=0;
	/**
	 * fallbackDetail replaces detail in the "a" case in onCreate; alphabetDetail is the only
	 * detail that lets an "a" entry keep its texts.
	 */
	String toolbarTitle="bug", fallbackDetail="\u062b\u0627\u0628\u062a \u0642\u062f\u0645",alphabetDetail="\u0627\u0646\u06af\u0631\u064a\u0632\u064a \u062d\u0631\u0648\u0641 \u062a\u062d\u062c\u064a \u06a9\u0627 \u067e\u0647\u0644\u0627 \u062d\u0631\u0641";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_urdu_word_detail);
		dbHelper = new FavoriteDatabase(this);

		app = (GlobalClass) getApplication();
		app.analytics.trackScreen("Dictionary word detail");
		backArrow=(ImageView) findViewById(R.id.backarrowimage);

		backArrow.setOnClickListener(this);
	context=this;
		favoriteToggle=(ToggleButton) findViewById(R.id.favorite);
    	// The screen must be started with extras; SelectedWord, Detail and ToolbarTitle are read
    	// without null checks.
    	selectedWord=getIntent().getExtras().getString("SelectedWord");
		detail=getIntent().getExtras().getString("Detail");
		// An entry whose word is "a" keeps its texts only when its detail equals alphabetDetail;
		// otherwise the word becomes "constant" and the detail becomes fallbackDetail.
		if(selectedWord.equals("a"))
			if(!detail.equals(alphabetDetail)){

				selectedWord="constant";
				detail=fallbackDetail;

			}
        toolbarTitle=getIntent().getExtras().getString("ToolbarTitle");
		TextView tv= (TextView) findViewById(R.id.toolbarTitle);
		tv.setText(toolbarTitle);
		if(toolbarTitle.equals("Word Of The Day")){


		}


		initAds();

		selectedWordView=(TextView) findViewById(R.id.selectedword);
	detailView=(TextView) findViewById(R.id.wordDetail);
	speakerImage=(ImageView) findViewById(R.id.speakerimage);
	speakerImage.setOnClickListener(this);
		// Each text goes to the opposite-named view: selectedWordView shows detail and detailView
		// shows selectedWord.
		selectedWordView.setText(detail);
		detailView.setText(selectedWord);
		// The favorite state is looked up by detail, the same key FavoriteClickListener uses when
		// adding or removing.
		String favorite =dbHelper.getUrduFavoriteState(detail);
		Log.e("Favorite ???", ""+" " + favorite);
		// Only the state strings "22" and "11" preset the toggle to checked; any other value
		// leaves it unchecked.
		if(favorite.equals("22")||favorite.equals("11")){
			favoriteToggle.setChecked(true);
			Log.e("YES it is favorimarked",""+" TRUE");
		}
		
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
		
		favoriteToggle.setOnClickListener(new FavoriteClickListener(this));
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
			// QUEUE_FLUSH drops any speech still queued, so only this word is spoken.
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
		// Built from the context stored in onCreate; FavoriteClickListener uses it for its toasts.
		toastHelper=new ToastHelper(context);

		// A new engine is created on every resume, and UrduWordDetailInitListener receives its
		// init status.
		tts = new TextToSpeech(getApplicationContext(), new UrduWordDetailInitListener(this));
        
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
		// Shuts down the engine created in onResume, so each resume and pause pair owns one
		// engine.
		tts.shutdown();
		super.onPause();
	}

}
