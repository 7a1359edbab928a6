/*
 * Keeps a static list of activities so that ext can finish every registered one in registration
 * order and leave the list empty.
 */
package com.cyderia.zz.util;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityUtil {
	private static ArrayList<Activity> actis=new ArrayList<Activity>();
	
	public static void addActivity(Activity acti){
		actis.add(acti);
	}
	
	public static void ext(){
		// Each pass finishes the first entry and then drops it, so the loop ends only when the
		// list is empty.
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
