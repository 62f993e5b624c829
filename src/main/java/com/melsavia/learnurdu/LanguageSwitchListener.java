package com.melsavia.learnurdu;

import android.view.View;
import android.widget.CompoundButton;

import dictionary.EnglishDictionaryFragment;
import dictionary.UrduFragment;

class LanguageSwitchListener implements CompoundButton.OnCheckedChangeListener{
	final DictionaryActivity detailActivity ;
	
	LanguageSwitchListener(DictionaryActivity detailActivity){
		
		this.detailActivity=detailActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		detailActivity.englishContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		detailActivity.urduContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
		if (isChecked) 
			detailActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container_eng, new EnglishDictionaryFragment(), "null").addToBackStack((String) null).commit();

		else 
			detailActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container_urdu, new UrduFragment(), "null").addToBackStack((String) null).commit();

	}

}
