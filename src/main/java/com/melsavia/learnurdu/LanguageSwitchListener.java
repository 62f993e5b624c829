/*
 * Switches DictionaryActivity between its English and Urdu panes: the checked state picks which
 * container is visible and which fragment is placed into it.
 */
package com.melsavia.learnurdu;

import android.view.View;
import android.widget.CompoundButton;

import dictionary.EnglishDictionaryFragment;
import dictionary.UrduFragment;

class LanguageSwitchListener implements CompoundButton.OnCheckedChangeListener{
	final DictionaryActivity dictionaryActivity ;
	
	LanguageSwitchListener(DictionaryActivity dictionaryActivity){
		
		this.dictionaryActivity=dictionaryActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		dictionaryActivity.englishContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		dictionaryActivity.urduContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
		// Each switch commits a new fragment instance into the visible container and adds it to
		// the back stack, so Back pops these transactions one at a time; the tag is the literal
		// string "null", not a null tag.
		if (isChecked) 
			dictionaryActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container_eng, new EnglishDictionaryFragment(), "null").addToBackStack(null).commit();

		else 
			dictionaryActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container_urdu, new UrduFragment(), "null").addToBackStack(null).commit();

	}

}
