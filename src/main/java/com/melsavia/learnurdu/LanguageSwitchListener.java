package com.melsavia.learnurdu;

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
		if (isChecked) 
			detailActivity.f().a().b(R.id.container_eng, new EnglishDictionaryFragment(), "null").a((String) null).a();

		else 
			detailActivity.f().a().b(R.id.container_urdu, new UrduFragment(), "null").a((String) null).a();

	}

}
