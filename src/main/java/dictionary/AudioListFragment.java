/*
 * Plays numbered raw audio clips for the "Alphabets" or "Numbers" list, either one tapped clip or
 * all clips in order. Clip names are built from the item count as alphabet_N or number_N, with N
 * starting at 1, and are resolved to raw resources by name. One MediaPlayer is shared with
 * AudioCompletionListener, AutoPlayCompletionListener and CallStateListener, which read and write
 * this fragment's fields directly. playState 1 means play-all is running, and app.playingPosition
 * holds the current row, with the adapter notified after it changes. A CallStateListener is
 * registered on resume and when play-all starts, and removed on pause or when play-all is stopped.
 */
package dictionary;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavia.adapters.AudioListAdapter;

import helpers.GlobalClass;

import java.util.ArrayList;
import java.util.List;

public class AudioListFragment extends android.support.v4.app.Fragment implements AdapterView.OnItemClickListener {

    TextView toolbarTitle;
    View rootView;
    ListView listView;
    Bundle arguments;
    String columnName;
    GlobalClass app;
    Activity activity;
    /**
     * Null when nothing is loaded. The code releases and nulls it before creating another, and the
     * completion and call listeners use it directly.
     */
    MediaPlayer mediaPlayer;
    /**
     * True while play-all runs or is paused by a call. CallStateListener resumes playback after a
     * call only when this is set.
     */
    boolean playingAll;
    /**
     * Set when the user stops play-all. The next single tap clears it and resets currentIndex to
     * 0.
     */
    boolean stoppedManually;
    AudioListAdapter adapter;
    List audioNames;
    /**
     * Size of audioNames. AutoPlayCompletionListener ends play-all when currentIndex reaches it.
     */
    int count;
    String filePrefix;
    /**
     * Static and reassigned on each onCreateView, so it refers to the newest view's button.
     */
    public static Button textButton;
    Menu menu;
    /**
     * One-based number of the last tapped row, used to build the clip name: row 0 plays prefix +
     * 1.
     */
    int position;
    /**
     * Zero-based index into audioNames of the clip that play-all is playing or will play next.
     */
    int currentIndex;
    /**
     * 0 when play-all is off or paused by a call, 1 while it plays. togglePlayAll branches on this
     * value.
     */
    int playState;
    TelephonyManager telephonyManager;
    PhoneStateListener callStateListener;
    public boolean inCall;
    boolean pausedByCall;
    long lastClickTime = 0;
    String screenName;

    public AudioListFragment() {
        playingAll = false;
        inCall = false;
        pausedByCall = false;
        currentIndex = 0;
        playState = 0;
        screenName = "Number/Alphabet Screen";
        stoppedManually = false;
    }


    // Inflates the playable list and prepares the audio file names.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity must already be set by onAttach. The toolbar title is found in the activity's
        // layout, not in rootView.
        rootView = inflater.inflate(com.melsavia.learnurdu.R.layout.fragment_sub_index_play, container, false);
        toolbarTitle = (TextView) activity.findViewById(com.melsavia.learnurdu.R.id.txt_toolbar);
        arguments = getArguments();
        app = (GlobalClass) activity.getApplicationContext();
        columnName = arguments.getString("columnName");

        toolbarTitle.setText(columnName);

        listView = (ListView) rootView.findViewById(com.melsavia.learnurdu.R.id.subIndexPlay);
        adapter = new AudioListAdapter(activity, columnName);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        buildAudioNames();


        textButton = (Button) rootView.findViewById(com.melsavia.learnurdu.R.id.textview);

        app.tracker.trackScreen(screenName);
        return rootView;
    }


    /**
     * Starts play-all from currentIndex when playState is 0, or stops it when playState is 1.
     * Stopping keeps currentIndex, so a later start replays the stopped clip from its beginning,
     * unless a single tap has reset the index in between.
     */
    private void togglePlayAll() {
        try {


            if (playState == 0) {

                app.tracker.trackEvent("Play All", "Audio Starts");
                playState = 1;
                stoppedManually = false;
                playingAll = true;

                registerPhoneListener();
                playCurrent();

            } else if (playState == 1) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                playState = 0;
                playingAll = false;
                stoppedManually = true;
                if (telephonyManager != null)
                    telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
                telephonyManager = null;
                callStateListener = null;
                menu.findItem(com.melsavia.learnurdu.R.id.action_playAll).setIcon(com.melsavia.learnurdu.R.drawable.play);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Registers a new CallStateListener for call-state changes in place of the earlier one. If the
     * telephony service is unavailable, nothing is registered.
     */
    public void registerPhoneListener() {
        if (telephonyManager != null)
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);

        callStateListener = new CallStateListener(this);

        telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null)
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    /**
     * Plays audioNames[currentIndex] from the start. For example, in Numbers with currentIndex 2
     * it loads raw/number_3, sets app.playingPosition to 2 and scrolls to row 2.
     * AutoPlayCompletionListener then calls back here for the next clip.
     */
    final void playCurrent() {
        try {

            if (mediaPlayer != null) {

                mediaPlayer.release();
                mediaPlayer = null;
            }

            app.playingPosition = currentIndex;
            adapter.notifyDataSetChanged();
            listView.setSelection(currentIndex);
            // getIdentifier returns 0 when no raw resource has this name. The resulting failure is
            // caught below, and nothing plays.
            int resId = getResources().getIdentifier("raw/" + audioNames.get(currentIndex), null, activity.getPackageName());
            mediaPlayer = MediaPlayer.create(activity, resId);
            mediaPlayer.start();

            if (menu != null) {
                menu.findItem(com.melsavia.learnurdu.R.id.action_playAll).setIcon(com.melsavia.learnurdu.R.drawable.pause);
            }

            mediaPlayer
                    .setOnCompletionListener(new AutoPlayCompletionListener(this));

        } catch (Exception ex) {

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    // Shows the play-all item and hides the notification item.
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(com.melsavia.learnurdu.R.id.action_notification);

        item.setVisible(false);
        menu.findItem(com.melsavia.learnurdu.R.id.action_playAll).setVisible(true);
    }

    // Keeps the menu so the play-all icon can be switched later.
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == com.melsavia.learnurdu.R.id.action_playAll) {
            // registerPhoneListener runs here and again inside togglePlayAll's start branch. Each
            // call replaces the previous listener, so the fragment keeps a single registered one.
            registerPhoneListener();
            togglePlayAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        telephonyManager = null;
        callStateListener = null;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Taps within 1000 ms of the last accepted tap are ignored. For example, after a tap
            // accepted at 4000, a tap at 4700 is dropped and one at 5000 is handled.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {

            } else {
                lastClickTime = SystemClock.elapsedRealtime();
                this.position = position;
                this.position++;
                app.playingPosition = position;
                adapter.notifyDataSetChanged();


                // During play-all, a tap restarts play-all from the tapped row. playState is
                // forced to 0 so that togglePlayAll takes its start branch with currentIndex equal
                // to position.
                if (playState == 1) {
                    playState = 0;
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    currentIndex = position;
                    registerPhoneListener();
                    togglePlayAll();
                } else {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    // After a manual stop, the next play-all starts from the first clip instead of
                    // where it stopped.
                    if (stoppedManually) {
                        stoppedManually = false;
                        currentIndex = 0;
                    }

                    // For example, tapping row 4 in Alphabets gives this.position 5 and
                    // raw/alphabet_5, the same name as audioNames.get(4).
                    int resId = getResources().getIdentifier("raw/" + filePrefix + this.position, null, activity.getPackageName());
                    mediaPlayer = MediaPlayer.create(activity, resId);
                    mediaPlayer.start();
                    app.playingPosition = position;
                    adapter.notifyDataSetChanged();

                    listView.setSelection(position);

                    // AudioCompletionListener only releases the player, so playback ends after
                    // this one clip.
                    mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
                }
            }
        } catch (Exception ex) {

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        toolbarTitle.setText(columnName);
        GlobalClass.currentActivity.findViewById(com.melsavia.learnurdu.R.id.toggle).setVisibility(View.INVISIBLE);
        registerPhoneListener();
    }

    // Stops and releases any playing audio.
    @Override
    public void onPause() {
        if (telephonyManager != null)
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        telephonyManager = null;
        callStateListener = null;
        // playState, playingAll and the menu icon are reset only when a player exists.
        if (mediaPlayer != null) {
            adapter.notifyDataSetChanged();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;


            if (menu != null) {
                menu.findItem(com.melsavia.learnurdu.R.id.action_playAll).setIcon(com.melsavia.learnurdu.R.drawable.play);
            }

            playState = 0;
            playingAll = false;

        }
        super.onPause();
    }

    // Resets the playback state and releases the player.
    @Override
    public void onDestroy() {

        super.onDestroy();
        app.playingPosition = -1;
        adapter.notifyDataSetChanged();
        playState = 0;
        currentIndex = 0;
        if (menu != null) {
            menu.findItem(com.melsavia.learnurdu.R.id.action_playAll).setIcon(com.melsavia.learnurdu.R.drawable.play);
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Only the exact text "Alphabets" selects alphabet_. Every other column name uses number_.
     */
    private void chooseFilePrefix() {

        if (columnName.equals("Alphabets"))
            filePrefix = "alphabet_";
        else
            filePrefix = "number_";
    }

    /**
     * Builds one name per entry of app.data.playItems. For example, 3 items in Numbers yield
     * number_1, number_2, number_3 and count 3. With no items, the list is empty and count is 0.
     */
    private void buildAudioNames() {

        chooseFilePrefix();

        audioNames = new ArrayList<>();

        for (int i = 1; i <= app.data.playItems.size(); i++) {
            audioNames.add(filePrefix + i);
        }

        count = audioNames.size();
    }

}
