/*
 * Asks one multiple-choice question about a single word. onCreate reads the word from the "Detail"
 * extra and takes the correct meaning and three wrong options from AppPreferences. It puts the
 * correct meaning in a random slot from 1 to 4 and stores that button's id in correctOptionId.
 * Every tap goes through onClick, which first resets all four options, then highlights the tapped
 * one and remembers its id. Submit compares that id with correctOptionId, colours the right and
 * wrong answers, and makes every option and the submit button unclickable. Back opens MainActivity
 * when the return-to-main preference is set.
 */
package com.melsavia.learnurdu;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import ads.AdManager;
import com.melsavia.preferences.AppPreferences;
import helpers.GlobalClass;
import helpers.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class QuizOfTheDayActivity extends AppCompatActivity implements View.OnClickListener
{
	Button option1, option2, option3, option4, submitButton;
	TextView questionView;
	ImageView backArrow;
	/**
	 * Holds the view id of the chosen option, with 0 meaning none. Submit refuses to grade while
	 * it is 0.
	 */
	int selectedOption = 0;
	String question;
	String word;
	int answerPosition;
	AppPreferences wordStore;
	long lastClickTime = 0;
	// helpers
	GlobalClass app;

	/**
	 * When the "Detail" word matches this value, a built-in question with the four fixed choices
	 * below is used. String.matches treats this value as a regex that must match the whole word.
	 */
	String defaultWord = "a";
	/**
	 * In the built-in question choice1 is the correct answer: each answerPosition branch puts
	 * choice1 on the button it assigns to correctOptionId.
	 */
	String choice1 = "\u062e\u0648\u0631\u0627\u06a9 \u0640 \u063a\u0630\u0627";
	String choice2 = "\u0645\u0646\u0637\u0642\u0647 \u0634\u0645\u0627\u0644\u064a \u06a9\u0627 \u0627\u064a\u06a9 \u062c\u0627\u0646\u0648\u0631";
	String choice3 = "\u0646\u064a\u0645 \u062d\u06a9\u064a\u0645\u064a \u0640 \u0639\u0637\u0627\u0626\u064a \u0639\u0644\u0627\u062c";
	String choice4 = "\u0634\u0631\u0627\u0628 \u062e\u0627\u0646\u0647";
	// use to set correct option
	int correctOptionId;
	// use to check answer
	private int selectedOptionId, answeredId;
	private int answerCount = 0;

	List<Button> optionButtons = new ArrayList<>();

	/**
	 * Math.random() is in [0,1), so times 4 it lies in [0,4), truncating gives 0 to 3, and adding
	 * 1 gives 1 to 4. For example, 0.73 becomes 2.92, then 2, then slot 3.
	 */
	private int randomSlot()
	{
		// random between 1 and 4
		return 1 + (int) (Math.random() * 4);
	}

	/**
	 * Clears the selected and pressed states on all four options. After at least one submit it
	 * also restores the default background and black text, wiping the right and wrong colours.
	 * onClick calls it before handling any tap, including back and submit.
	 */
	private void resetOptions()
	{
		option1.setSelected(false);
		option1.setPressed(false);
		option2.setSelected(false);
		option2.setPressed(false);
		option3.setSelected(false);
		option3.setPressed(false);
		option4.setSelected(false);
		option4.setPressed(false);

		// on unpressing previous answer
		if (answerCount > 0)
		{
			Button selectedButton = (Button) findViewById(answeredId);
			selectedButton.setBackgroundResource(R.drawable.button_selector_answer_options);
			selectedButton.setTextColor(getResources().getColorStateList(R.color.black));
			option1.setBackgroundResource(R.drawable.button_selector_answer_options);
			option1.setTextColor(getResources().getColorStateList(R.color.black));
			option2.setBackgroundResource(R.drawable.button_selector_answer_options);
			option2.setTextColor(getResources().getColorStateList(R.color.black));
			option3.setBackgroundResource(R.drawable.button_selector_answer_options);
			option3.setTextColor(getResources().getColorStateList(R.color.black));
			option4.setBackgroundResource(R.drawable.button_selector_answer_options);
			option4.setTextColor(getResources().getColorStateList(R.color.black));
		}

	}

	/**
	 * Walks all four buttons so exactly the one matching id ends up white, selected and pressed,
	 * and the rest black and unselected.
	 */
	public void highlightOption(int id)
	{

		// set all unselected except highlighted one
		for (int i = 0; i < optionButtons.size(); i++)
		{
			if (optionButtons.get(i).getId() == id)
			{
				optionButtons.get(i).setTextColor(Color.WHITE);
				optionButtons.get(i).setSelected(true);
				optionButtons.get(i).setPressed(true);

			} else
			{
				optionButtons.get(i).setTextColor(Color.BLACK);
				optionButtons.get(i).setSelected(false);
				optionButtons.get(i).setPressed(false);
			}
		}

	}

	// Ad Manager
	AdManager adManager;
	AdView adView;
	ImageView adImage;

	public void initAds()
	{

		// Ads Object

		adView = (AdView) findViewById(R.id.adView);
		adImage = (ImageView) findViewById(R.id.adImg);

		// disable ads initially
		adView.setVisibility(View.GONE);
		adImage.setVisibility(View.GONE);
		adManager = new AdManager(this, adView, adImage);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		// Runs after super.onBackPressed. When the preference is set, it opens MainActivity and
		// clears the quiz notification flag. finish() runs in both cases.
		Boolean Show = wordStore.getReturnToMain();
		Log.e("Quiz", Show + " ");

		if (Show)
		{
			// take user to main screen
			Intent intent = new Intent(QuizOfTheDayActivity.this, MainActivity.class);
			wordStore.setQuizNotificationFlag(false);

			startActivity(intent);
		}

		finish();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View v)
	{
		resetOptions();

		switch (v.getId())
		{
		case R.id.backarrowimage:
			// The back arrow and submit share lastClickTime, so either one is ignored within 500
			// ms of the other.
			if (SystemClock.elapsedRealtime() - lastClickTime < 500)
			{
				return;
			}
			lastClickTime = SystemClock.elapsedRealtime();
			onBackPressed();

			break;

		case R.id.option1:
			selectedOptionId = v.getId();
			selectedOption = R.id.option1;
			highlightOption(v.getId());

			break;

		case R.id.option2:
			highlightOption(v.getId());
			selectedOptionId = v.getId();
			selectedOption = R.id.option2;
			break;

		case R.id.submitButton:
			if (SystemClock.elapsedRealtime() - lastClickTime < 500)
			{
				return;
			}
			lastClickTime = SystemClock.elapsedRealtime();

			// With no option chosen, a toast is shown and the quiz stays open for another try.
			if (selectedOption == 0)
			{

				ToastHelper toast = new ToastHelper(MainActivity.foregroundActivity);
				toast.showToast("Please Select an Option", 500);

				break;
			}

			// A positive answerCount makes later resetOptions calls restore the default option
			// styling.
			answerCount++;
			answeredId = selectedOptionId;

			Button buttonSelected = (Button) findViewById(selectedOption);
			Button correctSelected = (Button) findViewById(correctOptionId);

			// A right answer colours only the chosen button. A wrong one marks the correct button
			// as right and the chosen button as wrong.
			if (selectedOption == correctOptionId)
			{
				// show actual answer decorations on selected item
				buttonSelected.setBackgroundResource(R.drawable.rightanswerbackground);

				ToastHelper toast = new ToastHelper(MainActivity.foregroundActivity);
				toast.showToast("Right Answer", 500);
				// Disabling every option and the submit button allows only one graded answer per
				// visit.
				option1.setClickable(false);
				option2.setClickable(false);
				option3.setClickable(false);
				option4.setClickable(false);
				submitButton.setClickable(false);

			}
			// wrong answer
			else
			{
				// set highlight on correct answer
				correctSelected.setBackgroundResource(R.drawable.rightanswerbackground);
				// selected different wrong one
				buttonSelected.setBackgroundResource(R.drawable.wronganswer);
				ToastHelper toast = new ToastHelper(MainActivity.foregroundActivity);
				toast.showToast("Wrong Answer", 500);
				option1.setClickable(false);
				option2.setClickable(false);
				option3.setClickable(false);
				option4.setClickable(false);
				submitButton.setClickable(false);
			}

			break;

		case R.id.option3:
			highlightOption(v.getId());
			selectedOptionId = v.getId();
			selectedOption = R.id.option3;
			break;
		case R.id.option4:
			highlightOption(v.getId());
			selectedOptionId = v.getId();
			selectedOption = R.id.option4;
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_of_the_day);
		initAds();

		app = (GlobalClass) getApplication();

		app.analytics.trackScreen("Quiz Of The Day");

		// buttons
		option1 = (Button) findViewById(R.id.option1);
		option1.setOnClickListener(this);

		option2 = (Button) findViewById(R.id.option2);
		option2.setOnClickListener(this);

		option3 = (Button) findViewById(R.id.option3);
		option3.setOnClickListener(this);

		option4 = (Button) findViewById(R.id.option4);
		option4.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);

		// The slot is chosen before the texts are assigned, because each branch below places the
		// correct meaning by it.
		answerPosition = randomSlot();
		wordStore = new AppPreferences(this);
		String correctAnswer = wordStore.getQuizOfTheDay();
		// Opening the quiz clears the quiz notification flag.
		wordStore.setQuizNotificationFlag(false);

		// option buttons used for highlighting
		optionButtons.add(option1);
		optionButtons.add(option2);
		optionButtons.add(option3);
		optionButtons.add(option4);

		Log.e("Random Number", answerPosition + "");
		Bundle b = getIntent().getExtras();

		word = b.getString("Detail");

		Log.e("Word Of The day", word + "");

		if (word.matches(defaultWord))
		{
			question = "Do you know the meaning of 'pabulum' ? ";

			// Each branch fills all four buttons. For example, answerPosition 3 puts choice1 on
			// option3, sets correctOptionId to option3 and spreads the other choices over the
			// remaining buttons.
			if (answerPosition == 1)
			{
				correctOptionId = R.id.option1;
				option1.setText(choice1);
				option2.setText(choice2);
				option3.setText(choice3);
				option4.setText(choice4);
			}
			if (answerPosition == 2)
			{
				correctOptionId = R.id.option2;
				option1.setText(choice4);
				option2.setText(choice1);
				option3.setText(choice3);
				option4.setText(choice2);

			}
			if (answerPosition == 3)
			{
				correctOptionId = R.id.option3;
				option1.setText(choice4);
				option2.setText(choice2);
				option3.setText(choice1);
				option4.setText(choice3);

			}

			if (answerPosition == 4)
			{
				correctOptionId = R.id.option4;
				option1.setText(choice3);
				option2.setText(choice4);
				option3.setText(choice2);
				option4.setText(choice1);
			}

		} else
		{
			question = " Do you know the meaning of  ' " + word + " '  ? ";

			// Same placement scheme with stored options. The correct meaning goes on the slot
			// chosen by answerPosition, and the three wrong options fill the rest in a fixed order
			// for each slot.
			if (answerPosition == 1)
			{
				correctOptionId = R.id.option1;
				option1.setText(correctAnswer);
				option2.setText(wordStore.getFirstWrongOption());
				option3.setText(wordStore.getSecondWrongOption());
				option4.setText(wordStore.getThirdWrongOption());
			}
			if (answerPosition == 2)
			{
				correctOptionId = R.id.option2;
				option1.setText(wordStore.getThirdWrongOption());
				option2.setText(correctAnswer);
				option3.setText(wordStore.getSecondWrongOption());
				option4.setText(wordStore.getFirstWrongOption());
			}
			if (answerPosition == 3)
			{
				correctOptionId = R.id.option3;
				option1.setText(wordStore.getThirdWrongOption());
				option2.setText(wordStore.getFirstWrongOption());
				option3.setText(correctAnswer);
				option4.setText(wordStore.getSecondWrongOption());
			}
			if (answerPosition == 4)
			{
				correctOptionId = R.id.option4;
				option1.setText(wordStore.getThirdWrongOption());
				option2.setText(wordStore.getSecondWrongOption());
				option3.setText(wordStore.getFirstWrongOption());
				option4.setText(correctAnswer);
			}
		}

		questionView = (TextView) findViewById(R.id.quizQ);

		// back arrow
		backArrow = (ImageView) findViewById(R.id.backarrowimage);
		backArrow.setOnClickListener(this);

		// setting question
		questionView.setText(question);

	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// check if ads are removed by user or not
		if (((GlobalClass) getApplication()).adsRemoved)
		{
			adView.setVisibility(View.GONE);
			adImage.setVisibility(View.GONE);
		} else
		{
			adManager.resumeAds();

		}

	}

}
