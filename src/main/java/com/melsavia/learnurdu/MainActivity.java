/*
 * Runs the app's main screen, which holds a toolbar, a navigation drawer listed in a RecyclerView,
 * a fragment container, an auto-search bar and two ad views. onCreate inflates the layout.
 * initViews then shows the index fragment on a fresh start, setupDrawer builds the drawer list and
 * toggle, and initAds hides both ad views until AdManager takes over. Drawer taps either swap the
 * fragment or start another activity, and they write navigationId and currentScreen on the shared
 * GlobalClass, which the drawer adapter is told to redraw from. onBackPressed closes the search
 * bar, then the drawer, then fragments. On the last fragment it shows a donation appeal or a rate
 * dialog, or finishes.
 */
package com.melsavia.learnurdu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdView;

import ads.AdManager;
import callbacks.OnItemClickListener;
import com.melsavia.adapters.DrawerAdapter;
import com.melsavia.database.DatabaseHelper;
import com.melsavia.database.FavoriteDatabase;
import com.melsavia.preferences.AppPreferences;
import dictionary.AboutUsFragment;
import dictionary.FavoritesFragment;
import dictionary.IndexFragment;
import dictionary.UrduFragment;
import dictionary.AudioListFragment;
import helpers.GlobalClass;
import helpers.ShareHelper;
import notifications.NotificationHelper;
import notifications.NotificationReceiver;

public class MainActivity extends AppCompatActivity implements OnItemClickListener {

	/**
	 * Set in onCreate to the most recently created MainActivity, so other classes can reach it
	 * statically.
	 */
	public static MainActivity instance = null;

	/**
	 * Set in onCreate. QuizOfTheDayActivity builds its toasts on this activity rather than on
	 * itself.
	 */
	public static Activity foregroundActivity;

	/**
	 * Alternates across back presses on the last fragment. When false, the next press opens the
	 * donation appeal and sets it true. When true, the next press shows the rate dialog and sets
	 * it back to false.
	 */
	Boolean donationAppealShown = false;
	DatabaseHelper dbHelper;

	String selectedWord;
	FavoriteDatabase wordRepository;
	android.support.v7.app.ActionBarDrawerToggle drawerToggle;
	RecyclerView recyclerView;
	int screenWidth;
	DrawerAdapter adapter;
	public static DrawerLayout drawerLayout;
	ShareHelper shareHelper;
	FragmentManager fragmentManager;
	android.support.v4.app.Fragment fragment;
	FragmentTransaction transaction;
	AppPreferences prefs;

	public static boolean ready = false;

	NotificationHelper notificationHelper;
	NotificationReceiver notificationReceiver;

	// to check auto search is visible or not
	public static boolean searchVisible = false;

	String analyticsLabel, analyticsCategory;
	int sdkVersion;
	GlobalClass app;

	/**
	 * Hidden in onCreate, and hidden again by onBackPressed while searchVisible is set.
	 */
	public RelativeLayout autoSearchLayout;
	ToggleButton toggleButton;
	ImageView searchButton; 
	/**
	 * True between onResume and onPause.
	 */
	public static boolean resumed;

	/**
	 * Must run before setupDrawer, which uses toolbar, recyclerView and drawerLayout, and before
	 * onCreate reads prefs and notificationHelper.
	 */
	private void initViews(Bundle savedInstanceState) {
		toolbar = (Toolbar) findViewById(R.id.toolbar_index);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerViewMain);
		drawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout);
		shareHelper = new ShareHelper(this);
		app = (GlobalClass) getApplication();
		prefs = new AppPreferences(this);
		notificationHelper = new NotificationHelper(this);
		notificationReceiver = new NotificationReceiver(this);

		// set default fragment on first start, after that show last displayed
		// fragment
		if (savedInstanceState == null) {
			// On recreation the fragment manager restores its own fragments and back stack, so
			// replacing here again would stack a second index fragment.
			fragment = new IndexFragment();
			fragmentManager = getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.container, fragment);
			// With one entry on the back stack, getBackStackEntryCount() is 1, and onBackPressed
			// treats that count as the last screen.
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	// to detect last fragment displayed
	void syncFragmentState(android.support.v4.app.Fragment currentFragment) {
		// Maps the shown fragment's exact class to a drawer position, using the same numbers
		// onItemClick uses: AboutUs to 9, Favorites to 2, index to 1, and any other class to 0.
		// For example, when Favorites is on top, navigationId and currentScreen both become 2 and
		// the adapter redraws.
		String fragmentName = currentFragment.getClass().getName();

		if (fragmentName.equals(IndexFragment.class.getName())) {
			// If navigationId is -1, the index fragment leaves currentScreen at -1 and skips the
			// redraw.
			app.currentScreen = -1;
			if (app.navigationId != -1) {
				app.navigationId = 1;
				app.currentScreen = 1;
				adapter.notifyDataSetChanged();
			}

		} else if (fragmentName.equals(AboutUsFragment.class.getName())) {
			app.navigationId = 9;
			app.currentScreen = 9;
			adapter.notifyDataSetChanged();
		} else if (fragmentName.equals(FavoritesFragment.class.getName())) {
			app.navigationId = 2;
			app.currentScreen = 2;
			adapter.notifyDataSetChanged();
		} else {
			app.navigationId = 0;
			app.currentScreen = 0;
			adapter.notifyDataSetChanged();
		}

	}

	private void hideSearchButton() {
		searchButton.setVisibility(View.INVISIBLE);
	}

	private void setupDrawer() {

		dbHelper = new DatabaseHelper(this);
		try {

			dbHelper.createDatabase();

		} catch (Exception e) {
		}

		setSupportActionBar(toolbar);

		DisplayMetrics metrics = new DisplayMetrics();
		MainActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		Log.d("screen width = ", screenWidth + "");
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// Converts 56dp to pixels as densityDpi/160 × 56. On a 480 dpi screen this is 3 × 56 = 168
		// px, so a 1080 px wide screen gets a 912 px drawer list, leaving a 56dp strip uncovered.
		float convertedSide = (dm.densityDpi / 160f) * 56f;

		int side = screenWidth - (int) convertedSide;

		recyclerView.getLayoutParams().width = side;

		recyclerView.setHasFixedSize(true);

		adapter = new DrawerAdapter(this, this);

		recyclerView.setAdapter(adapter);

		// LayoutManager is used to define geometry for items inside
		// recyclerview

		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		// drawer toggle linked with the toolbar

		drawerToggle = new MainDrawerToggle(MainActivity.this, this, drawerLayout, toolbar, R.string.drawerOpen,
				R.string.drawerClose);

		// Drawer slide and open/close events go to the toggle. syncState matches the toolbar
		// indicator to the drawer's current state.
		drawerLayout.setDrawerListener(drawerToggle);

		drawerToggle.syncState();
	}

	// handling navigation view clicks
	// variable for preventing twice on double click
	long lastClickTime = 0;

	@Override
	public void onItemClick(View view, int position) {

		// Drops taps that arrive within 1000 ms of the last accepted one. With the last tap at
		// 5000 ms, a tap at 5800 is ignored and one at 6000 is handled.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();

		Bundle b = null;
		Intent intent = null;

		// Positions map as follows: 1 index, 2 favorites, 3 word of the day, 4 quiz, 5 remove ads,
		// 6 share, 7 more apps, 8 rate, 9 about. Any other position only closes the drawer.
		switch (position) {
		case 1:

			// select index icon and then change fragment
			analyticsCategory = "Navigation Drawer";
			analyticsLabel = "Index Icon";
			app.analytics.trackEvent(analyticsCategory, analyticsLabel);

			app.navigationId = 1;
			app.currentScreen = position;
			// Clears the whole back stack so the new index fragment is its only entry, which the
			// back-press logic treats as the last screen.
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fragment = new IndexFragment();
			fragmentManager = getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.container, fragment);
			transaction.addToBackStack(null);
			transaction.commit();

			adapter.notifyDataSetChanged();
			break;
		case 2:

			app.navigationId = 2;
			app.currentScreen = position;
			fragment = new FavoritesFragment();
			fragmentManager = getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.container, fragment);
			transaction.addToBackStack(null);
			transaction.commit();

			break;
		case 3:

			wordRepository = new FavoriteDatabase(this);
			String meaning = prefs.getWordOfTheDay();
			b = new Bundle();
			// Here "Detail" carries the stored meaning, and the displayed word is looked up from
			// that meaning.
			b.putString("Detail", meaning);
			selectedWord = wordRepository.getWord(meaning);
			b.putString("SelectedWord", selectedWord);
			b.putString("ToolbarTitle", "Word Of The Day");

			intent = new Intent(MainActivity.this, UrduWordDetail.class);
			intent.putExtras(b);
			startActivity(intent);

			// The interstitial is shown after the detail activity starts, and only while ads are
			// not removed.
			if (!app.adsRemoved)
				app.interstitialAd.show();

			break;

		case 4:

			wordRepository = new FavoriteDatabase(this);
			meaning = prefs.getQuizOfTheDay();
			selectedWord = wordRepository.getWord(meaning);

			b = new Bundle();
			// Unlike position 3, "Detail" here is the looked-up word. The quiz reads it as the
			// word being asked about and takes the correct meaning from prefs itself.
			b.putString("Detail", selectedWord);

			intent = new Intent(MainActivity.this, QuizOfTheDayActivity.class);
			intent.putExtras(b);
			startActivity(intent);

			if (!app.adsRemoved)
				app.interstitialAd.show();

			break;

		case 5:

			intent = new Intent(MainActivity.this, RemoveAdsActivity.class);

			startActivity(intent);

			break;

		case 6:

			shareHelper.shareApp();

			analyticsCategory = "Navigation Drawer";
			analyticsLabel = "Share Icon";
			app.analytics.trackEvent(analyticsCategory, analyticsLabel);

			break;
		case 7:

			shareHelper.showMoreApps();

			analyticsCategory = "Navigation Drawer";
			analyticsLabel = "More Apps Icon";
			app.analytics.trackEvent(analyticsCategory, analyticsLabel);

			break;

		case 8:
			shareHelper.rateApp();

			analyticsCategory = "Navigation Drawer";
			analyticsLabel = "Rate Us Icon";
			app.analytics.trackEvent(analyticsCategory, analyticsLabel);
			break;

		case 9:
			app.navigationId = 9;
			app.currentScreen = position;
			fragment = new AboutUsFragment();
			fragmentManager = getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.container, fragment);
			transaction.addToBackStack(null);
			transaction.commit();

			adapter.notifyDataSetChanged();
			analyticsCategory = "Navigation Drawer";
			analyticsLabel = "About Us Icon";
			app.analytics.trackEvent(analyticsCategory, analyticsLabel);

			if (!app.adsRemoved)
				app.interstitialAd.show();

			break;

		default:
			break;

		}
		// close drawer on every item click
		drawerLayout.closeDrawers();
	}

	/**
	 * Opens the word-of-the-day detail with the same extras as drawer position 3, but only when
	 * both notification flags are set. It clears the show-on-start preference before starting the
	 * activity. onResume checks the same two flags before calling it.
	 */
	public void checkNotification() {

		if (prefs.getNotificationEnabled() && prefs.getAutoShow()) {
			Log.e("MainActivity", "Notification Code Run");
			Bundle b = null;
			Intent intent = null;
			wordRepository = new FavoriteDatabase(this);
			String meaning = prefs.getWordOfTheDay();
			b = new Bundle();
			b.putString("Detail", meaning);
			selectedWord = wordRepository.getWord(meaning);
			b.putString("SelectedWord", selectedWord);
			b.putString("ToolbarTitle", "Word Of The Day");

			intent = new Intent(MainActivity.this, UrduWordDetail.class);

			prefs.setShowWordOnStart(false);

			intent.putExtras(b);
			startActivity(intent);

		}
	}

	// Ad Manager
	AdManager adManager;
	AdView adView;
	ImageView adImage;

	public void initAds() {

		// Ads Object

		adView = (AdView) findViewById(R.id.adView);
		adImage = (ImageView) findViewById(R.id.adImg);

		// disable ads initially
		adView.setVisibility(View.GONE);
		adImage.setVisibility(View.GONE);
		adManager = new AdManager(this, adView, adImage);
	}

	@Override
	public void onBackPressed() {

		// Back presses within 500 ms of the last accepted tap or press are ignored.
		if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
			return;
		}

		lastClickTime = SystemClock.elapsedRealtime();

		// While AudioListFragment's text button is visible, the back press only logs and changes
		// nothing.
		if (AudioListFragment.textButton != null && AudioListFragment.textButton.getVisibility() == View.VISIBLE) {
			Log.e("fsdf", "Adf");
		}

		else {

			// closing auto search by back button
			if (searchVisible) {
				searchVisible = false;

				autoSearchLayout.setVisibility(View.GONE);
				toolbar.setVisibility(View.VISIBLE);

				// These UrduFragment statics may still be null, hence the null checks before using
				// them.
				if (UrduFragment.searchHelper != null)
					UrduFragment.searchHelper.hideKeyboard();

				if (UrduFragment.searchListLayout != null)
					UrduFragment.searchListLayout.setVisibility(View.GONE);

				return;
			}
			// closing drawer by back button
			if (drawerLayout.isDrawerOpen(Gravity.START)) {
				drawerLayout.closeDrawers();
				return;
			}

			// show donation appeal on back click when ads are not removed and
			// only one fragment is on the back stack
			if (!app.adsRemoved && getSupportFragmentManager().getBackStackEntryCount() == 1) {

				// for donation appeal, start activity RemoveAdsActivity with
				// boolean extra
				if (!donationAppealShown) {
					// make an intent with appeal true
					Intent intent = new Intent(MainActivity.this, RemoveAdsActivity.class);
					intent.putExtra("donationAppeal", true);
					donationAppealShown = true;

					startActivity(intent);
				}

				else {
					// Resetting here means the next back press on this screen opens the appeal
					// again.
					donationAppealShown = false;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							this);

					builder.setMessage("We would like to know your experience, please give us your feedback.");

					builder.setTitle("Rate Us");
					builder.setPositiveButton("YES", new MainDialogListener(this));
					builder.setNegativeButton("NO", new ExitDialogListener(this));
					builder.show();

				}
			} else if (app.adsRemoved && getSupportFragmentManager().getBackStackEntryCount() == 1) {
				// With ads removed, the activity finishes at the root fragment instead of popping
				// it.
				finish();
			} else
				super.onBackPressed();
		}

	}

	public void onClickAdImage(View v) {
		adManager.onAdImageClick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.e("MainActivity", "OnCreateCalled");
		super.onCreate(savedInstanceState);
		// Records this activity as both the main and the current activity on GlobalClass.
		GlobalClass.mainActivity = GlobalClass.currentActivity = this;

		instance = this;

		sdkVersion = android.os.Build.VERSION.SDK_INT;
		// The Facebook SDK starts only on API 11 and above. onPause and onResume use the same
		// check around their AppEventsLogger calls.
		if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			FacebookSdk.sdkInitialize(getApplicationContext());
		}
		setContentView(R.layout.activity_main);

		autoSearchLayout = (RelativeLayout) findViewById(R.id.autoserach);
		autoSearchLayout.setVisibility(View.GONE);

		foregroundActivity = this;

		// for performing auto search
		toggleButton = (ToggleButton) findViewById(R.id.toggle);
		searchButton = (ImageView) findViewById(R.id.searchbutton);

		// search button is hidden here
		hideSearchButton();

		// initViews creates prefs, app and the helpers that setupDrawer and the first-launch check
		// below rely on, so the order of these two calls matters.
		initViews(savedInstanceState);
		setupDrawer();

		getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));

		// The notification is scheduled once, then the first-launch flag is cleared so later
		// starts skip it.
		if (prefs.isFirstLaunch()) {
			notificationHelper.scheduleNotification();
			prefs.setFirstLaunch(false);
		}

		// adManager must exist before onResume, onPause and onDestroy, which call it whenever ads
		// are not removed.
		initAds();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		GlobalClass app = (GlobalClass) getApplication();
		// Ads are torn down only when they were not removed, matching the pause and resume checks.
		if (!app.adsRemoved)
			adManager.destroyAds();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// toggle Notification
		if (id == R.id.action_notification) {

			// preventing double twice click
			if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
				// A second tap within 500 ms returns without toggling and without passing the item
				// to the superclass.
				return false;
			}
			lastClickTime = SystemClock.elapsedRealtime();

			shareHelper.toggleNotification();
		}
		return super.onOptionsItemSelected(item);
	}

	// need for facebook
	@Override
	protected void onPause() {
		super.onPause();

		if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			com.facebook.appevents.AppEventsLogger.deactivateApp(this);
		}
		resumed = false;

		// check if ads are removed by user or not
		if (!((GlobalClass) getApplication()).adsRemoved) {

			// pause banner

			adManager.pauseAds();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem playAllAudio = menu.findItem(R.id.action_playAll);
		// The play-all action is hidden on this screen.
		playAllAudio.setVisible(false);

		return super.onPrepareOptionsMenu(menu);

	}

	// need for facebook
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("MainActivity", "OnResume");

		Boolean ShowNoti = prefs.getNotificationEnabled();
		Boolean Auto = prefs.getAutoShow();
		Log.e("M-onResume getNOti", ShowNoti + "");
		Log.e("M-onResume auto", Auto + "");

		// show word of the day detail when both notification flags are set
		if (prefs.getNotificationEnabled() && prefs.getAutoShow()) {
			checkNotification();
		}

		hideSearchButton(); // hiding search button on resume

		if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			com.facebook.appevents.AppEventsLogger.activateApp(this);
		}

		resumed = true;

		// check if ads are removed by user or not
		if (((GlobalClass) getApplication()).adsRemoved) {
			// With ads removed, both views stay hidden and AdManager is never resumed.
			adView.setVisibility(View.GONE);
			adImage.setVisibility(View.GONE);
		} else {

			adManager.resumeAds();

		}
	}

	// toolbar
	Toolbar toolbar;

}
