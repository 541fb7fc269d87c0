/*
 * Conference video quality modes, each with a localized display name read from the app's string
 * resources and a lookup from its int value. The constants are matched by ordinal, so their order
 * is part of the stored and transmitted value.
 */
package com.dallalix.truetouch.vconf.constant;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouchlibs.R;

public enum EmConfModeLocal { 				//	[VARIANT]

	HD,	        // 高清模式	
	DEF,	    //标清模式
	SMOOTHLY,   //流畅模式
	CUSTOM,     //自定义模式
	
	/**
	 * FHD and UHD come after CUSTOM, so their ordinals are 4 and 5; putting a constant before them
	 * would shift those values.
	 */
	FHD,		//	全高清模式
	UHD;		//	超高清模式
	
	/**
	 * Reads each label through TTBaseApplicationImpl's context, so that context must be available
	 * whenever a mode is printed or shown.
	 */
	public String toString(){
		String name=super.toString();
		if(ordinal()==HD.ordinal()){
			name= TTBaseApplicationImpl.getContext().getString(R.string.hdefinition);
		}
		else if(ordinal()==DEF.ordinal()){
			name= TTBaseApplicationImpl.getContext().getString(R.string.sdefinition);
		}
		else if(ordinal()==SMOOTHLY.ordinal()){
			name= TTBaseApplicationImpl.getContext().getString(R.string.smoothly);
		}
		else if(ordinal()==CUSTOM.ordinal()){
			name= TTBaseApplicationImpl.getContext().getString(R.string.custom);
		}
		else if(ordinal()==FHD.ordinal()){
			name= TTBaseApplicationImpl.getContext().getString(R.string.fhdefinition);
		}
		else if(ordinal()==UHD.ordinal()){
			name= TTBaseApplicationImpl.getContext().getString(R.string.uhdefinition);
		}
		
		return name;
	}
	
	/**
	 * Unknown values, for example 7 or -1, give CUSTOM instead of failing.
	 */
	public static EmConfModeLocal toConfMode(int type){
		if(type==HD.ordinal()){
			return HD;
		}
		else if(type==DEF.ordinal()){
			return DEF;
		}
		else if(type==SMOOTHLY.ordinal()){
			return SMOOTHLY;
		}
		else if(type==CUSTOM.ordinal()){
			return CUSTOM;
		}
		else if(type==FHD.ordinal()){
			return FHD;
		}
		else if(type==UHD.ordinal()){
			return UHD;
		}
		else
			return CUSTOM;
	}
	
}
