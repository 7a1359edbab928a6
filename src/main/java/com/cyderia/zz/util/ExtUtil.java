/*
 * Holds a static list of activities; ext finishes each registered activity from the front and
 * clears the list, and remove drops one.
 */
package com.cyderia.zz.util;

import android.app.Activity;

import java.util.ArrayList;

public class ExtUtil {
	private static ArrayList<Activity> actis=new ArrayList<Activity>();
	
	public static void addActivity(Activity acti){
		actis.add(acti);
	}
	
	public static void ext(){
		while(actis.size()>0){
			actis.get(0).finish();
			actis.remove(0);
		}
	}
	
	public static void remove(Activity acti){
		if(actis.contains(acti)){
			actis.remove(acti);
		}
	}

}
