/*
 * Wheel text adapter that shows each string from a list as a signed percentage, and counts its
 * items from the size of that list.
 */
package com.cyderia.zz.lottery;

import android.content.Context;

import com.cyderia.zz.ui.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class ShakeAdapter extends AbstractWheelTextAdapter {
	private String format;
	private ArrayList<String> datas ;
	public ShakeAdapter(Context context) {
		super(context);
		
	}
	 public ShakeAdapter(Context context,String format,ArrayList<String> pargs) {
	        super(context);
	        this.format = format;
	        datas = pargs;
	    }
	@Override
	public String getItemText(int index) {
		// An entry of "5" shows as "+5%".
		return "+" +datas.get(index)+"%";
	}

	@Override
	public int getItemsCount() {
		return datas.size();
	}
	
	

}
