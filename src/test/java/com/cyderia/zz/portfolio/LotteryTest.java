/*
 * Checks the lottery screens for the seeded user after investing in the activity loan. The shake
 * test invests 3000, opens the draw screen from the account tab, fakes a shake through the sensor
 * shadow, idles the main looper until the count of draws left falls by one, and then finds that
 * count in the prize list. The Euro cup test draws every prize over the server first, checks a
 * failed pull to refresh keeps the rows, then compares a detail sum with the server's own reply.
 */
package com.cyderia.zz.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderia.zz.lottery.EuropDetailActivity;
import com.cyderia.zz.lottery.EuropListActity;
import com.cyderia.zz.lottery.LotteryListActivity;
import com.cyderia.zz.lottery.PrizeListActivity;
import com.cyderia.zz.lottery.ToLotteryActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

public class LotteryTest extends PortfolioTestBase {

	/** The activity loan of the seed (稳盈宝90天): each 1000 invested gives one draw. */
	static final long ACTIVITY_LOAN = 1002;

	@Test
	public void shakingDrawsOnceAndThePrizeListShowsTheDraw() {
		// Three draws come from 3000 invested in the activity loan.
		invest(loginToken(SEEDED_PHONE), ACTIVITY_LOAN, 3000);
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		MainTabActivity main = mainTab(2);
		main.findViewById(R.id.layout_jxyj).performClick();
		LotteryListActivity lotteries = follow(main, LotteryListActivity.class);
		ListView list = lotteries.findViewById(R.id.list);
		waitFor("the lottery row", () -> texts(list).contains("稳盈宝90天"));

		list.findViewById(R.id.txt_btn_continue_lottery).performClick();
		ToLotteryActivity shake = follow(lotteries, ToLotteryActivity.class);
		TextView left = shake.findViewById(R.id.tlv_num);
		// The count of draws left loads after the screen starts; 0 is taken as not loaded yet.
		waitFor("the draws left", () -> !"0".equals(left.getText().toString()));
		int before = Integer.parseInt(left.getText().toString());

		// Gives every sound source empty media info so the shadow player accepts what the shake
		// screen plays.
		ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo());
		SensorManager sensors = (SensorManager) shake.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// One accelerometer sample, sent straight to the registered listeners as a shake.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 0, 0, 25 }).build());
		waitFor("the wheel to stop on the draw", () -> {
			// Each poll moves the main looper on 4 seconds so the wheel's delayed steps run until
			// it stops.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			return String.valueOf(before - 1).equals(left.getText().toString());
		});

		shake.findViewById(R.id.to_lorry_list).performClick();
		PrizeListActivity prizes = follow(shake, PrizeListActivity.class);
		TextView chances = prizes.findViewById(R.id.txt_lottery_chances);
		// The prize list must show the count after the draw, before - 1.
		waitFor("the draw in the prize list", () -> chances.getText().toString().startsWith("剩余摇奖次数：" + (before - 1) + "/"));
		assertEquals("稳盈宝90天", ((TextView) prizes.findViewById(R.id.txt_loan_title)).getText().toString());
		ListView prizeList = prizes.findViewById(R.id.prize_listview);
		assertTrue(prizeList.getAdapter().getCount() > 2);
	}

	@Test
	public void euroCupListLeadsToTheLoansPrizes() throws Exception {
		String http = loginToken(SEEDED_PHONE);
		invest(http, ACTIVITY_LOAN, 10000);
		// Draws every prize on the server directly, so the loan has prizes for the list.
		post("/userLottery/doFreePrizeDraw", "token", http, "loanId", String.valueOf(ACTIVITY_LOAN), "allPrize", "1");
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		EuropListActity euro = launch(EuropListActity.class);
		ListView list = euro.findViewById(R.id.list);
		waitFor("the activity loan", () -> texts(list).contains("稳盈宝90天"));
		// a pull to refresh that fails keeps the rows
		int rows = list.getAdapter().getCount();
		dropConnection();
		euro.onRefresh();
		waitMovingClock("the failed refresh", () -> !euro.getDialog().isShowing());
		assertEquals(rows, list.getAdapter().getCount());
		reconnect();

		list.performItemClick(null, 1, 0);
		EuropDetailActivity detail = follow(euro, EuropDetailActivity.class);
		// The expected sum is read from the server's own reply, so the test does not depend on the
		// seed's prize values.
		String expected = field(post("/common/getPraiseListByLoanIdAndUserId", "token", Login.getInstance().getToken(),
				"loanId", String.valueOf(ACTIVITY_LOAN)), "extraLotteryAmountSum");
		TextView sum = detail.findViewById(R.id.europ_all);
		waitFor("the loan's prize sum", () -> expected.equals(sum.getText().toString()));
	}
}
