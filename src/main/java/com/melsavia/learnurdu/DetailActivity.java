/*
 * Displays the entries of one category and subcategory in a list and plays a raw audio resource
 * for each entry, named by a subcategory prefix plus a 1-based number. onCreate reads both names
 * from the intent extras, then builds the adapter, the ordered list of resource names and the ad
 * views. A row tap plays one clip, while the menu's play-all action walks the list from playIndex
 * through playCurrentTrack. playAllState, playIndex, resumeIndex and restartFlag carry play-all
 * progress between taps, completion listeners and lifecycle calls, and app.position is set to the
 * current row before the adapter is refreshed. A call-state listener is registered on resume and
 * again when playback is started from a tap or the menu, and is dropped on pause.
 */
package com.melsavia.learnurdu;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import com.melsavia.adapter.DetailListAdapter;
import com.melsavia.preferences.AppPreferences;

import ads.AdManager;
import helpers.GlobalClass;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
	
	TextView detailText;
	
	Toolbar toolbar;
    
	String categoryName;
	String subCategoryName;
	
	DetailListAdapter adapter;

	int itemCount;
	String packageName;
    
	MediaPlayer player;
	/**
	 * 1-based number of the clip file chosen by a row tap, one above the tapped row position.
	 */
	int playPosition;
	long lastClickTime = 0;
	
	boolean fromNotification;
	Bundle extras;
	
	String screenName = "Detail Page Screen";
	
	int selectedIndex;
	String notificationItem;
	AppPreferences preferences;
	/**
	 * Resource names in play order, filled by buildItemList and indexed by playIndex.
	 */
	List items;

    public boolean inCall = false;
	
	//logic for manage play all event
	String audioPrefix;
	/**
	 * Static, so it holds the button of the most recently created instance; onBackPressed reads
	 * it.
	 */
	public static Button textButton;
	Menu menu;
	/**
	 * Index into items of the clip that play-all is on.
	 */
	int playIndex = 0;
	/**
	 * 0 while play-all is idle and 1 while it runs; togglePlayAll switches between the two.
	 */
	int playAllState = 0;
	/**
	 * For "At Hospital", the list row shown during play-all, which differs from playIndex because
	 * two rows have no clip.
	 */
	int resumeIndex = 1;
	/**
	 * Set when play-all is stopped, so the next single tap resets playIndex and resumeIndex to the
	 * start.
	 */
	boolean restartFlag = false;
	boolean pausedByCall = false;
	boolean playingAll = false;
	TelephonyManager telephony;
	PhoneStateListener phoneListener;
	
	AdManager adManager;
	AdView adView;
	ImageView adImage;
	GlobalClass app;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_detail_screen);
        
        textButton = (Button) findViewById(R.id.textview);
        listView = (ListView) findViewById(R.id.listDetailScreen);
        
        packageName = this.getPackageName();
        app = ((GlobalClass) getApplication());
        preferences = new AppPreferences(this);
        toolbar = (Toolbar) findViewById(R.id.toolbarDetails);
        detailText=(TextView)findViewById(R.id.txtHadithDetails);
        
        setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);         

		
        // Extras may be absent, but resolvePrefix and buildItemList later read categoryName and
        // subCategoryName, so both are expected to arrive here.
        extras = getIntent().getExtras(); 
        if(extras != null){
        	categoryName = extras.getString("categoryName");
    		subCategoryName = extras.getString("subCategoryName");
            fromNotification = extras.getBoolean("fromNotification",false);
        }
        
        adapter = new DetailListAdapter(this, categoryName, subCategoryName);
        listView.setAdapter(adapter);
        
        // When opened from a notification, highlights and scrolls to the row whose text equals the
        // stored notification item.
        if (fromNotification) {
            notificationItem = preferences.getNotificationItem();
            findPosition(notificationItem);
            
            app.position = selectedIndex;
            adapter.notifyDataSetChanged();
            listView.setSelection(selectedIndex);

        }
        
		listView.setOnItemClickListener(this);
        
        // Must run after the extras are read, since the prefix and the skipped rows depend on both
        // names.
        buildItemList();
        initAds();
        
        app.adManager.trackScreen(screenName);
    }

	
	/**
	 * Scans the whole list without stopping, so the last matching entry wins; with no match,
	 * selectedIndex keeps its previous value, which is 0 on a fresh activity.
	 */
	private void findPosition(String description) {
        for (int i = 0; i < app.data.list.size(); i++) {
            if (description.equals(app.data.list.get(i).toString())) {
                selectedIndex = i;
            }
        }
    }
	
	/**
	 * Numbers run from 1 to the list size to match the file suffixes; for "At Hospital" numbers 1
	 * and 9 are left out, so a list of 10 yields 2 to 8 and 10, which is eight names.
	 */
	private void buildItemList(){
    	
    	resolvePrefix();
    	
		items = new ArrayList();
        for(int i=1; i <= app.data.list.size(); i++) {
            
            //handled exceptional names in subcategory intentionally
            if (subCategoryName.equals("At Hospital")) {
                if (i != 1 && i != 9) {
                    items.add(audioPrefix + i);
                }
            } else {
                items.add(audioPrefix + i);
            }
        }
        
        itemCount = items.size();
    }
	
	/**
	 * In state 0 it starts play-all from the current playIndex. In state 1 it stops and releases
	 * the player, sets restartFlag so the next single tap starts over, unregisters the call
	 * listener and restores the play icon.
	 */
	private void togglePlayAll(){
		
		if (playAllState == 0) {
            
			app.adManager.trackEvent("Play All", "Audio Starts");
            
            playAllState = 1;
            restartFlag = false;
            playingAll = true;
            
            listenForCalls();
            playCurrentTrack();
            
    	} else if (playAllState == 1) {
    		if (player != null) {
    			player.stop();
    			player.release();
    			player = null;
    		}
    		playAllState = 0; 
    		restartFlag = true;
    		playingAll = false;
    		if (telephony != null) {
    			telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    		}
    		telephony = null;
    		phoneListener = null;
    		menu.findItem(R.id.actionDetailPLayAll).setIcon(R.drawable.play);
    	}
	}
	
	final void playCurrentTrack() {
        
		try {
            
			// For "At Hospital" the highlighted row is resumeIndex rather than playIndex, because
			// items has no entries for rows 0 and 8.
			if (subCategoryName.equals("At Hospital")) {
                app.position = resumeIndex;
            } else {
                app.position = playIndex;
            }
            
            adapter.notifyDataSetChanged();
            listView.setSelection(app.position);
			
			// The previous player is released first, so at most one MediaPlayer is held.
			if(player != null) {
				player.release();
				player = null;
			}
            
			// Looks the raw resource up by name; if it cannot be created, the exception is
			// swallowed below and nothing plays.
			player = MediaPlayer.create(this, getResources().getIdentifier("raw/"+ items.get(playIndex), null, packageName));
			player.start();
			
			if (menu != null) {
			   menu.findItem(R.id.actionDetailPLayAll).setIcon(R.drawable.pause);	
			}
			
			// Passes this activity to PlaylistCompletionListener, which receives the end of each
			// track.
			player.setOnCompletionListener(new PlaylistCompletionListener(this));
			
		} catch (Exception e) {}
		
	}
	
	/**
	 * Maps each known category and subcategory pair to a file-name prefix; any other pair leaves
	 * audioPrefix unchanged, which is null on a fresh activity.
	 */
	private void resolvePrefix() {
        
		if (categoryName.equals("Vocabulary")) {
            
            if (subCategoryName.equals("Days")) {
                audioPrefix = "day_";
            } else if (subCategoryName.equals("Periods of time")) {
                audioPrefix = "periodsoftime_";
            } else if (subCategoryName.equals("Colors")) {
                audioPrefix = "color_";
            } else if (subCategoryName.equals("Fruit")) {
                audioPrefix = "fruit_";
            } else if (subCategoryName.equals("Vegetables")) {
                audioPrefix = "vege_";
            } else if (subCategoryName.equals("Food")) {
                audioPrefix = "food_";
            } else if (subCategoryName.equals("Family Members")) {
                audioPrefix = "family_";
            } else if (subCategoryName.equals("House Holds")) {
                audioPrefix = "house_";
            } else if (subCategoryName.equals("Animals")) {
                audioPrefix = "animal_";
            } else if (subCategoryName.equals("Clothing")) {
                audioPrefix = "clothes_";
            } else if (subCategoryName.equals("Vehicles")) {
                audioPrefix = "vehicles_";
            } else if (subCategoryName.equals("Common Materials")) {
                audioPrefix = "materials_";
            } else if (subCategoryName.equals("Flowers")) {
                audioPrefix = "flower_";
            } else if (subCategoryName.equals("Common personal items")) {
                audioPrefix = "personalitems_";
            } else if (subCategoryName.equals("Health")) {
                audioPrefix = "health_";
            } else if (subCategoryName.equals("Weather")) {
                audioPrefix = "weather_";
            } else if (subCategoryName.equals("Emotions")) {
                audioPrefix = "emotions_";
            } else if (subCategoryName.equals("Body parts")) {
                audioPrefix = "body_";
            } else if (subCategoryName.equals("Occupations/Professions")) {
                audioPrefix = "occupations_";
            } else if (subCategoryName.equals("Personality types")) {
                audioPrefix = "personality_";
            }
            
        } else if (categoryName.equals("Phrases")) {
            
            if (subCategoryName.equals("Greetings")) {
                audioPrefix = "greetings_";
            } else if (subCategoryName.equals("Asking for Help and Directions")) {
                audioPrefix = "help_";
            } else if (subCategoryName.equals("Wish Someone Something")) {
                audioPrefix = "wish_";
            } else if (subCategoryName.equals("Solving a Misunderstanding")) {
                audioPrefix = "solve_";
            } else if (subCategoryName.equals("Urdu Expressions and Words")) {
                audioPrefix = "express_";
            } else if (subCategoryName.equals("Say Thanks")) {
                audioPrefix = "thanks_";
            }
            
        } else if (categoryName.equals("Grammar")) {
            
            if (subCategoryName.equals("Prepositions")) {
                audioPrefix = "preposition_";
            } else if (subCategoryName.equals("Interrogative Articles")) {
                audioPrefix = "article_";
            } else if (subCategoryName.equals("Pronouns")) {
                audioPrefix = "pronoun_";
            } else if (subCategoryName.equals("Verb")) {
                audioPrefix = "verb_";
            } else if (subCategoryName.equals("Noun")) {
                audioPrefix = "noun_";
            } else if (subCategoryName.equals("Adjective")) {
                audioPrefix = "adjective_";
            } else if (subCategoryName.equals("Adverb")) {
                audioPrefix = "adverb_";
            } else if (subCategoryName.equals("Conjunction")) {
                audioPrefix = "conjuction_";
            } else if (subCategoryName.equals("Interjection")) {
                audioPrefix = "interjection_";
            }
            
        } else if (categoryName.equals("Conversations")) {
            
    		if (subCategoryName.equals("How to Introduce Yourself")) {
            	audioPrefix = "introduce_";
    		} else if (subCategoryName.equals("Accommodation")) {
            	audioPrefix = "accommodation_";
    		} else if (subCategoryName.equals("At Hospital")) {
            	audioPrefix = "hospital_";
    		} else if (subCategoryName.equals("At Shop")) {
            	audioPrefix = "shop_";
    		} else if (subCategoryName.equals("At Restaurant")) {
            	audioPrefix = "restaurant_";
    		}
		}
		
	}
	
    /**
     * Both ad views start hidden; AdManager receives them, and onResume, onPause and onDestroy
     * drive it unless ads were removed.
     */
    public void initAds() {
        
    	adView = (AdView) findViewById(R.id.adView);
        adImage = (ImageView) findViewById(R.id.adImg);
        
    	adView.setVisibility(View.GONE);
    	adImage.setVisibility(View.GONE);
    	
    	adManager = new AdManager(this, adView, adImage);
    }
    
    /**
     * Builds a new call-state listener every time, in place of the earlier one, because onPause
     * and togglePlayAll drop the references.
     */
    public void listenForCalls() {
        
        // Unregisters the old listener first, so replacing the reference does not leave it
        // receiving call events.
        if(telephony != null) {
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    	phoneListener = new PhoneCallAudioListener(this);
        telephony=(TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        
        if(telephony != null) {
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
	
	// prevent from navigating back if text button is showing
	@Override
	public void onBackPressed() {
		
		// While the text button is visible, the back press is consumed and nothing happens.
		if(textButton==null){
            super.onBackPressed();
    	} else if (textButton.getVisibility() !=View.VISIBLE){
            super.onBackPressed();
    	} 
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(!((GlobalClass)getApplication()).adsRemoved)
			adManager.destroyAds();
		
		// Clears the shared position to -1 before the refresh, then returns the play-all counters
		// to their starting values.
		app.position = -1;
        adapter.notifyDataSetChanged();
		
		playAllState = 0;
		playIndex = 0;
		resumeIndex = 1;
		
		if (menu != null) {
		   menu.findItem(R.id.actionDetailPLayAll).setIcon(R.drawable.play);    
		}
		
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			
			player.release();
			player = null;
		}
		
	}


	@Override
	protected void onPause() {
		super.onPause();
        
		// Call listening stops while the activity is in the background; onResume registers a fresh
		// listener.
		if (telephony != null) {
			telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
		telephony = null;
		phoneListener = null;
		MainActivity.resumed = false;
		
		// Any playback, single or play-all, is stopped and the play-all counters go back to the
		// start, so resuming does not continue where it left off.
		if (player != null) {
			
			adapter.notifyDataSetChanged();
			
			if(player.isPlaying()) {
				player.stop();
			}
			
			player.release();
			player = null;
			
			if (menu != null) {
			   menu.findItem(R.id.actionDetailPLayAll).setIcon(R.drawable.play);
			}
			
			playAllState = 0;
			playIndex = 0;
			playingAll = false;
			resumeIndex = 1;
		}
		
		if(!((GlobalClass)getApplication()).adsRemoved)
			adManager.pauseAds();
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        
		try {
            
			// Taps less than one second apart are ignored; elapsedRealtime is monotonic, so
			// wall-clock changes do not affect this check.
			if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
			
			lastClickTime = SystemClock.elapsedRealtime();
			
			if (subCategoryName.equals("At Hospital")) {
                // Rows 0 and 8 of "At Hospital" have no clip because files 1 and 9 are skipped, so
                // taps on them do nothing.
                if (position == 0 || position == 8) {
                    return;
                }
            }
            
			playPosition = position;
			// Row position 0 maps to file number 1, so row 0 in "Days" plays "day_1".
			playPosition++;
			
			app.position = position;
            adapter.notifyDataSetChanged();
			
			//if stop all sounds button is active
			if (playAllState == 1) {
				
				playAllState = 0;
				
				if(player != null) {
					player.stop();
					player.release();
					player = null;
				}
				
				if (subCategoryName.equals("At Hospital")) {
                    
					// Converts the row into an items index by subtracting the skipped rows above
					// it: row 5 gives playIndex 4 (items[4] is file 6), and row 10 gives 8
					// (items[8] is file 11).
					if (position > 8) {
						playIndex = position - 2;
					} else {
						playIndex = position - 1;	
					}
                    
					resumeIndex = position;
                    
				} else {
                    playIndex = position;
                }
				
				listenForCalls();
				togglePlayAll();

                
			} else {
				
				if(player != null) {
					
					if (player.isPlaying()) {
						player.stop();
					}
					
					player.release();
					player = null;
				}
				
				// After play-all was stopped, this tap resets play-all so its next run begins from
				// the first entry.
				if (restartFlag) {
					restartFlag = false;
					playIndex = 0;
					if (subCategoryName.equals("At Hospital")) {
						resumeIndex = 1;
					}
				}	
				
				listenForCalls();
				// Single play builds the name directly from the prefix and playPosition instead of
				// reading items.
				player = MediaPlayer.create(this, getResources().getIdentifier("raw/"+ audioPrefix + playPosition, null, this.getPackageName()));
				player.start();
            
				app.position = position;
                adapter.notifyDataSetChanged();
                
                listView.setSelection(position);
				
                // The completion listener is chosen per subcategory, and each one receives this
                // activity.
                if (subCategoryName.equals("At Hospital")) {
                    player.setOnCompletionListener(new HospitalTrackCompletionListener(this));
                } else {
                    player.setOnCompletionListener(new SingleTrackCompletionListener(this));
                }
                
			}
			
		} catch (Exception e) {}
        
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        
		int id = item.getItemId();
        boolean isFinished = true;
        
		// Home closes the screen and the play-all item toggles playback; any other item goes to
		// the default handling.
		if(id == android.R.id.home) {
			finish();
		} else if (id == R.id.actionDetailPLayAll) {
			listenForCalls();
			togglePlayAll();
		} else{
            isFinished = super.onOptionsItemSelected(item);
        }
        
        return isFinished;
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        
		getMenuInflater().inflate(R.menu.details, menu);
		// Keeps the menu so playback code can switch the play-all icon; it is null until this
		// runs, which is why those calls check for null.
		this.menu = menu;
        
		return true;
	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
        
		return super.onPrepareOptionsMenu(menu);
	}


	@Override
	protected void onResume() {
		Log.e("DetailAc", "on Resume");
		super.onResume();
		// Shows the subcategory name as the screen's heading text.
		detailText.setText(subCategoryName);

		// Set true here and false in onPause.
		MainActivity.resumed = true;
		
		if(((GlobalClass)getApplication()).adsRemoved) {
			adView.setVisibility(View.GONE);
			adImage.setVisibility(View.GONE);	
		} else { 
			adManager.resumeAds();
		}
		
		// Re-registers for call-state changes. onPause unregistered the previous listener.
		listenForCalls();
		
	}

	
}
