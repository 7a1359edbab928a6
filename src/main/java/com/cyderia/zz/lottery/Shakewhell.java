/*
 * Custom layout holding three WheelViews, passw_1 to passw_3, that spin through a shared list of
 * values. setDatas gives each wheel its adapter and a random start item. doMix spins each wheel a
 * random distance. finalGo spins all three again and, after 3800 ms, places them on the given
 * final items. The scroll and change listeners are attached but do nothing.
 */
package com.cyderia.zz.lottery;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;

import com.cyderia.zz.ui.wheel.OnWheelChangedListener;
import com.cyderia.zz.ui.wheel.OnWheelScrollListener;
import com.cyderia.zz.ui.wheel.WheelView;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.Random;

public class Shakewhell extends LinearLayout{
	private Handler handler = new Handler();
	/**
	 * Final positions, counted from 1, kept so the delayed runnable in finalGo can read them.
	 */
	private int finish[] ;
	private ArrayList<String> datas = new ArrayList<String>();
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
		}
	};
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
		}
	};
	public Random r = new Random();
	public Shakewhell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.shake_wheel,this);
		
	}
	
	
	
	public ArrayList<String> getDatas() {
		return datas;
	}

	/**
	 * Call this before doMix or finalGo, because it gives each wheel its adapter. An empty list
	 * makes Random.nextInt throw in initWheel.
	 */
	public void setDatas(ArrayList<String> datas) {
		this.datas = datas;
		initWheel(R.id.passw_1);
		initWheel(R.id.passw_2);
		initWheel(R.id.passw_3);
	}



	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
	}
	public  void mixWheel(int id) {
		WheelView wheel = getWheel(id);
		// Spins a random distance below three full laps over 2000 ms; with 10 values the distance
		// is 0 to 29 items.
		wheel.scroll(r.nextInt(datas.size()*3), 2000);
	}
	public void mixWheel(int id,int postion,int time) {
		WheelView wheel = getWheel(id);
		wheel.scroll(postion, time);
	}
	
	public void doMix(){
		mixWheel(R.id.passw_1);
		mixWheel(R.id.passw_2);
		mixWheel(R.id.passw_3);
	}
	public void finalGo(int[] postion){
		// If the array has fewer than three entries, the log line throws first; the exception is
		// caught and printed, and no wheel is touched.
		try {
			finish = postion;
			LogUtil.d("结束值",(new StringBuilder(String.valueOf(postion[0]))).append("+").append(postion[1]).append("+").append(postion[2]).toString());
			getWheel(R.id.passw_1).stopScrolling();
			// Each wheel is stopped and then spun exactly three laps over 4000 ms.
			getWheel(R.id.passw_1).scroll(datas.size()*3, 4000);
			getWheel(R.id.passw_2).stopScrolling();
			getWheel(R.id.passw_2).scroll(datas.size()*3, 4000);
			getWheel(R.id.passw_3).stopScrolling();
			getWheel(R.id.passw_3).scroll(datas.size()*3, 4000);
			// At 3800 ms, just before the 4000 ms spin ends, each wheel is set to its final item
			// minus one to make it 0-based; {1,4,2} gives items 0, 3 and 1.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					getWheel(R.id.passw_1).setCurrentItem(finish[0]-1);
					getWheel(R.id.passw_2).setCurrentItem(finish[1]-1);
					getWheel(R.id.passw_3).setCurrentItem(finish[2]-1);
				}
			}, 3800);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	 private void initWheel(int id) {
	        WheelView wheel = getWheel(id);
	        // Every wheel gets its own ShakeAdapter, but all of them read the same datas list.
	        wheel.setViewAdapter(new ShakeAdapter(getContext(),getContext().getString(R.string.lottery_foramte),datas));
	        // 随机选择数值
	        wheel.setCurrentItem(this.r.nextInt(datas.size()));
	        wheel.addChangingListener(changedListener);
			wheel.addScrollingListener(scrolledListener);
			wheel.setShadowColor(0x80530036, 0x50530036, 0);
			// Cyclic wheels wrap around, so scroll distances larger than the list simply go round
			// again, and only one item shows at a time.
			wheel.setCyclic(true);
			wheel.setVisibleItems(1);
	        wheel.setInterpolator(new AnticipateOvershootInterpolator());
	    }
	    
	    private WheelView getWheel(int id) {
	        return (WheelView)findViewById(id);
	    }

}
