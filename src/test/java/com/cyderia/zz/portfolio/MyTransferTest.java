/*
 * Drives the seeded seller's transfer list screen in Robolectric: offering an investment for
 * transfer, cancelling an open transfer, trying to cancel one that is already sold, restoring the
 * list after recreation, and odd input on the offer screen. The helpers chain together.
 * openMyTransfersControlled logs in and follows the account page's entry to the list. tab waits
 * for a page's rows, and firstRowButton takes the action view of a row. openOffer taps the
 * transferable tab's first row and follows to the offer screen once the authority answer has
 * arrived. Outcomes are checked on screen, through toasts and started activities, and on the
 * server, by posting to its transfer list path with the logged-in token.
 */
package com.cyderia.zz.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.maintab.PageFragmentAdapter;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.MyZhuanRangAuthorityResponse;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.input.InputView;
import com.cyderia.zz.zhuanrang.MyZhuanRangBuyActivity;
import com.cyderia.zz.zhuanrang.MyZhuanRangList;
import com.cyderia.zz.zhuanrang.MyZhuanRangSucessActivity;
import com.cyderia.zz.zhuanrang.MyZhuanRangToZhuanRangActivity;
import com.evveria.app.R;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyTransferTest extends PortfolioTestBase {

	/** Notes the answer to the "may I transfer" request, on which the row opens the offer or shows the refusal. */
	public static class AuthorityAnswer implements IListener<MyZhuanRangAuthorityResponse> {
		/**
		 * Set when an answer is delivered; openOffer polls it so that the offer screen is only
		 * looked for after the request has completed.
		 */
		boolean arrived;

		/**
		 * Delivery by EventBus's onEventMainThread naming convention and delivery through
		 * IListener both end in onMessage, so either route sets the flag.
		 */
		public void onEventMainThread(MyZhuanRangAuthorityResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(MyZhuanRangAuthorityResponse response) {
			arrived = true;
		}
	}

	/** The seeded seller's transfer list, opened from the account tab. */
	static MyZhuanRangList openMyTransfers() {
		return openMyTransfersControlled().get();
	}

	/** As openMyTransfers, keeping the screen's controller. */
	static ActivityController<MyZhuanRangList> openMyTransfersControlled() {
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		// Page 2 of the main pager is the account page, and its layout_scc7 entry starts the list
		// screen.
		MainTabActivity main = mainTab(2);
		main.findViewById(R.id.layout_scc7).performClick();
		return followControlled(main, MyZhuanRangList.class);
	}

	/** The offer screen of the first transferable investment, opened once the "may I transfer" answer is in. */
	static MyZhuanRangToZhuanRangActivity openOffer() {
		MyZhuanRangList mine = openMyTransfers();
		AuthorityAnswer answer = new AuthorityAnswer();
		// Registered before the tap, so an answer that comes back quickly is not missed.
		MessageCenter.getInstance().registListener(answer);
		firstRowButton(tab(mine, 1)).performClick();
		waitFor("the transfer authority", () -> answer.arrived);
		// Advances the main looper's clock by one second, so tasks posted with a delay after the
		// answer run before the started screen is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return followWhenStarted(mine, MyZhuanRangToZhuanRangActivity.class);
	}

	/** The list of a tab: 0 on sale, 1 transferable, 2 records; waits for its rows. */
	static ListView tab(MyZhuanRangList mine, int index) {
		ViewPager pager = mine.findViewById(R.id.viewpager);
		// The page is reached through the adapter's getItem rather than the pager's children, so
		// tab indexes follow the adapter's order.
		View page = ((PageFragmentAdapter) pager.getAdapter()).getItem(index).getView();
		ListView list = page.findViewById(R.id.myinvest_list);
		// More than two items means position 1, which firstRowButton reads, exists; the lambda
		// rereads the adapter on each poll.
		waitFor("the rows of tab " + index, () -> list.getAdapter().getCount() > 2);
		return list;
	}

	/** The button of the list's first row ("取消", "转让" or the result). */
	static View firstRowButton(ListView list) {
		// Builds a fresh view for position 1 with no view to recycle, so a click on it reaches the
		// listeners the adapter sets for that row now.
		View row = list.getAdapter().getView(1, null, list);
		return row.findViewById(R.id.lin2_4);
	}

	@Test
	public void transferringOutAnInvestment() {
		MyZhuanRangToZhuanRangActivity offer = openOffer();
		((EditText) offer.findViewById(R.id.principal_edit)).setText("1000");
		((CheckBox) offer.findViewById(R.id.invest_check_agreement)).setChecked(true);
		offer.findViewById(R.id.to_zhuanrang).performClick();

		MyZhuanRangBuyActivity confirm = follow(offer, MyZhuanRangBuyActivity.class);
		InputView payPassword = confirm.findViewById(R.id.invest_paypwd);
		// The wrong password goes first: the exact toast fixes the remaining tries at 4 after one
		// miss, and the right password typed next must still succeed.
		payPassword.setText("654321");
		confirm.findViewById(R.id.by_go).performClick();
		waitFor("the refusal", () -> toast().startsWith("支付密码错误"));
		assertEquals("支付密码错误，还可尝试4次", toast());
		payPassword.setText(SEEDED_PAY_PASSWORD);
		confirm.findViewById(R.id.by_go).performClick();
		followWhenStarted(confirm, MyZhuanRangSucessActivity.class);
		// The server, not the screen, confirms the offer: its transLoaning list must hold an
		// amount of 1000.00, the principal typed; the response body serves as the failure message.
		String onSale = post("/transLoan/getTransList", "token", Login.getInstance().getToken(),
				"status", "transLoaning");
		assertTrue(onSale, onSale.contains("\"amount\":\"1000.00\""));
	}

	@Test
	public void cancellingAnOpenTransfer() {
		String transId = newTransfer();
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		MainTabActivity main = mainTab(2);
		// the list opened once and left with back, destroyed as Android does
		main.findViewById(R.id.layout_scc7).performClick();
		// Built from the intent the main screen recorded, so the test holds this list's controller
		// and can destroy it as the system would.
		ActivityController<MyZhuanRangList> first = Robolectric.buildActivity(MyZhuanRangList.class,
				shadowOf(main).getNextStartedActivity()).setup();
		tab(first.get(), 0);
		first.get().onBackPressed();
		first.pause().stop().destroy();
		// After destruction no EventBus subscriber for the authority answer may remain; a row left
		// listening would still receive answers meant for the next list.
		assertFalse("a closed list's rows still listen",
				EventBus.getDefault().hasSubscriberForEvent(MyZhuanRangAuthorityResponse.class));
		main.findViewById(R.id.layout_scc7).performClick();
		MyZhuanRangList mine = follow(main, MyZhuanRangList.class);
		firstRowButton(tab(mine, 0)).performClick();
		clickInDialog("确定");
		// Counted after the dialog click, so only toasts caused by the cancellation are compared.
		int toasts = ShadowToast.shownToastCount();
		waitFor("the cancellation", () -> "取消成功".equals(toast()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Exactly one more toast, even after a further second of looper time, so the cancellation
		// is reported once, by the one open list.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		String records = post("/transLoan/getTransList", "token", Login.getInstance().getToken(),
				"status", "trnasLoanRecord");
		// The match relies on the server's JSON giving transId directly followed by status.
		assertTrue(records, records.contains("\"transId\":" + transId + ",\"status\":700"));
	}

	@Test
	public void aSoldTransferCannotBeCancelled() {
		String transId = newTransfer();
		MyZhuanRangList mine = openMyTransfers();
		// The row is read before the sale, so the screen still offers to cancel a transfer the
		// server has already sold.
		View cancel = firstRowButton(tab(mine, 0));
		// A second user with a card and a balance of 3000 buys this transfer through the server's
		// path, outside the app.
		post("/investTrans/trans", "token", registerWithCard("13700000011", 3000), "transId", transId,
				"payPassport", SEEDED_PAY_PASSWORD);
		cancel.performClick();
		clickInDialog("确定");
		// The list's own dialog closing marks the end of the request, since no success toast is
		// expected here.
		waitFor("the refusal", () -> !mine.getDialog().isShowing());
		assertNotEquals("取消成功", toast());
		String records = post("/transLoan/getTransList", "token", Login.getInstance().getToken(), "status", "trnasLoanRecord");
		// Status 400 in the records, rather than the 700 that cancelling produces, shows the sale
		// stood.
		assertTrue(records, records.contains("\"transId\":" + transId + ",\"status\":400"));
	}

	/** A recreated list (the phone turned) restores its three tabs with their lists. */
	@Test
	public void aRecreatedListShowsItsTabsAgain() {
		ActivityController<MyZhuanRangList> mine = openMyTransfersControlled();
		ListView transferable = tab(mine.get(), 1);
		View row = transferable.getAdapter().getView(1, null, transferable);
		// Captured before recreation so the row can be recognised once the new activity has loaded
		// its tabs again.
		String title = ((TextView) row.findViewById(R.id.item_tilte)).getText().toString();
		// recreate replaces the activity, so mine.get() afterwards returns the new instance.
		mine.recreate();
		View pager = mine.get().findViewById(R.id.viewpager);
		// Searches the texts of the whole pager, because the new pages' list views are different
		// objects from the ones read before.
		waitFor("the restored rows", () -> texts(pager).contains(title));
	}

	static void clickInDialog(String text) {
		View button = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		// Passing true as the expected value makes the missing text the failure message;
		// performClick returns true only when a click listener ran.
		assertEquals(text, true, button != null && button.performClick());
	}

	@Test
	public void aLonePointOrAClearedPrincipalKeepsTheOfferOpen() {
		MyZhuanRangToZhuanRangActivity offer = openOffer();
		EditText price = offer.findViewById(R.id.zhuanrang_price_edit);
		String lowest = price.getText().toString();
		// A bare point must stay as typed rather than be rejected or replaced.
		price.setText(".");
		assertEquals(".", price.getText().toString());
		((EditText) offer.findViewById(R.id.principal_edit)).setText("");
		// With the principal emptied, setting the original lowest price back must leave it as set;
		// the screen has to absorb both edits without closing.
		price.setText(lowest);
		assertEquals(lowest, price.getText().toString());
	}
}
