/*
 * Buys a transfer from the market tab as a newly registered user in five cases: from the balance,
 * with the card covering a shortfall, with a wrong pay password, as the seller, and with a card
 * bound along the way. Each test first offers a transfer through newTransfer. openNewestTransfer
 * then opens the newest transfer's detail from page 1 of the main pager. buy taps the detail's
 * button and follows to the screen the test expects, and pay completes the buy screen and its pay
 * dialog. Results are read from the screens and from the server's balance and status for the
 * buyer.
 */
package com.cyderia.zz.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.maintab.PageFragmentAdapter;
import com.cyderia.zz.maintab.tabb.TabBZhuanRangFragment;
import com.cyderia.zz.zhuanrang.ZhuanRangBindActivity_1;
import com.cyderia.zz.zhuanrang.ZhuanRangBindActivity_2;
import com.cyderia.zz.zhuanrang.ZhuanRangBindActivity_3;
import com.cyderia.zz.zhuanrang.ZhuanRangBuyActivity;
import com.cyderia.zz.zhuanrang.ZhuanRangDetail;
import com.cyderia.zz.zhuanrang.ZhuanRangSucessActivity;
import com.evveria.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TransferMarketTest extends PortfolioTestBase {

	/** From the transfer tab: the newest transfer's detail screen, loaded. */
	static ZhuanRangDetail openNewestTransfer() {
		MainTabActivity main = mainTab(1);
		ViewPager pager = main.findViewById(R.id.viewpager);
		// The list comes from the transfer tab's fragment, which is item 1 of the pager's adapter.
		ListView list = ((TabBZhuanRangFragment) ((PageFragmentAdapter) pager.getAdapter()).getItem(1)).getLisview();
		// More than two items guarantees position 1, the first transfer, exists.
		waitFor("the transfers", () -> list.getAdapter().getCount() > 2);
		// A null view at position 1 fires the list's item-click listener as a tap on that row
		// would.
		list.performItemClick(null, 1, 0);
		ZhuanRangDetail detail = follow(main, ZhuanRangDetail.class);
		TextView title = detail.findViewById(R.id.zd_title);
		// The title filling in marks the detail's request as answered.
		waitFor("the transfer's detail", () -> title.length() > 0);
		return detail;
	}

	/** Taps "立即赚钱" and follows to the next screen once the risk check has answered. */
	static <T extends Activity> T buy(ZhuanRangDetail detail, Class<T> next) {
		detail.findViewById(R.id.to_zhuanrang).performClick();
		// The next screen starts only after an asynchronous answer, so this waits for the start;
		// next names the screen the test expects.
		return followWhenStarted(detail, next);
	}

	/** On the buy screen: agree, submit, and pay with this password in the pay dialog. */
	static Dialog pay(ZhuanRangBuyActivity buy, String payPassword) {
		// Both an enabled button and a filled title are required before agreeing, so the click
		// acts on a loaded screen.
		waitFor("the buy screen", () -> buy.findViewById(R.id.by_go).isEnabled() && ((TextView) buy.findViewById(R.id.zd_title)).length() > 0);
		((CheckBox) buy.findViewById(R.id.invest_check_agreement)).setChecked(true);
		// Kept so the wait can tell the new pay dialog apart from any dialog shown earlier.
		Dialog before = ShadowDialog.getLatestDialog();
		buy.findViewById(R.id.by_go).performClick();
		waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().findViewById(R.id.pay_password) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.pay_password)).setText(payPassword);
		dialog.findViewById(R.id.do_next).performClick();
		// Returned so callers can read the amounts the dialog showed.
		return dialog;
	}

	@Test
	public void buyingATransferFromTheBalance() {
		registerWithCard("13700000001", 3000);
		newTransfer();
		loginAs("13700000001", SEEDED_PASSWORD);
		ZhuanRangBuyActivity buy = buy(openNewestTransfer(), ZhuanRangBuyActivity.class);
		pay(buy, SEEDED_PAY_PASSWORD);
		ZhuanRangSucessActivity done = followWhenStarted(buy, ZhuanRangSucessActivity.class);
		assertTrue(texts(done.getWindow().getDecorView()).contains("季度通180天"));
		// A balance of 3000 less the transfer of 10 shares of 100 at par, 1000, leaves 2000.
		assertEquals(2000, server.balance("13700000001"), 0.001);
	}

	@Test
	public void shortOfMoneyTheCardPaysTheRest() {
		registerWithCard("13700000002", 1300);
		// 20 shares make 2000, more than the buyer's 1300 balance.
		newTransfer(20);
		loginAs("13700000002", SEEDED_PASSWORD);
		ZhuanRangBuyActivity buy = buy(openNewestTransfer(), ZhuanRangBuyActivity.class);
		Dialog dialog = pay(buy, SEEDED_PAY_PASSWORD);
		assertEquals("2,000.00元", ((TextView) dialog.findViewById(R.id.total_pay)).getText().toString());
		assertEquals("1,300.00元", ((TextView) dialog.findViewById(R.id.account_pay)).getText().toString());
		// The dialog splits 2000 into 1300 taken from the balance, and the buy screen shows the
		// 700 left for the card: 2000 − 1300.
		assertEquals("￥700.00", ((TextView) buy.findViewById(R.id.recharge_tv)).getText().toString());
		followWhenStarted(buy, ZhuanRangSucessActivity.class);
		// The whole balance is spent, leaving 0.
		assertEquals(0, server.balance("13700000002"), 0.001);
	}

	@Test
	public void aWrongPayPasswordBuysNothing() {
		registerWithCard("13700000003", 3000);
		newTransfer();
		loginAs("13700000003", SEEDED_PASSWORD);
		ZhuanRangBuyActivity buy = buy(openNewestTransfer(), ZhuanRangBuyActivity.class);
		pay(buy, "654321");
		waitFor("the refusal", () -> toast().contains("支付密码错误"));
		assertEquals(3000, server.balance("13700000003"), 0.001);
		// No screen was started, so the flow stayed on the buy screen.
		assertNull(shadowOf(buy).peekNextStartedActivity());
	}

	@Test
	public void theSellerCannotBuyItsOwnTransfer() {
		newTransfer();
		loginAs(SEEDED_PHONE, SEEDED_PASSWORD);
		ZhuanRangDetail detail = openNewestTransfer();
		detail.findViewById(R.id.to_zhuanrang).performClick();
		// Asserted right after the click with no wait, so the refusal toast is already shown when
		// performClick returns.
		assertEquals("不可购买自己出售的转让标", toast());
	}

	@Test
	public void buyingWithoutACardBindsOneOnTheWay() {
		register("13700000004");
		newTransfer();
		loginAs("13700000004", SEEDED_PASSWORD);
		// This buyer has no card, so buying leads into the three binding screens before the
		// purchase.
		ZhuanRangBindActivity_1 card = buy(openNewestTransfer(), ZhuanRangBindActivity_1.class);
		((EditText) card.findViewById(R.id.cardno_edit)).setText("6222020200112233446");
		card.findViewById(R.id.support_bank_btn).performClick();
		pickInListDialog("中国工商银行");
		// The bank chosen in the list dialog is written back into the card screen's bank field.
		assertEquals("中国工商银行", ((TextView) card.findViewById(R.id.bankcode_edit)).getText().toString());
		card.findViewById(R.id.next_step).performClick();

		ZhuanRangBindActivity_2 person = follow(card, ZhuanRangBindActivity_2.class);
		((EditText) person.findViewById(R.id.realname_edit)).setText("李四");
		((EditText) person.findViewById(R.id.idno_edit)).setText("11010519491231002X");
		person.findViewById(R.id.next_step).performClick();

		ZhuanRangBindActivity_3 confirm = follow(person, ZhuanRangBindActivity_3.class);
		((EditText) confirm.findViewById(R.id.mobile_edit)).setText("13700000004");
		confirm.findViewById(R.id.gotsms).performClick();
		// The gotsms button turning disabled signals that the code request went out; the code
		// itself is read from the server.
		waitFor("the SMS code", () -> !confirm.findViewById(R.id.gotsms).isEnabled());
		((EditText) confirm.findViewById(R.id.phoneverify_edit)).setText(server.lastSmsCode("13700000004"));
		typeOnPayKeyboard(confirm.findViewById(R.id.paypassport_edit), "135790");
		((CheckBox) confirm.findViewById(R.id.invest_check_agreement)).setChecked(true);
		confirm.findViewById(R.id.next_step).performClick();

		followWhenStarted(confirm, ZhuanRangSucessActivity.class);
		// The server's status for this user ends at 4, and its balance stays 0.
		assertEquals(4, server.status("13700000004"));
		assertEquals(0, server.balance("13700000004"), 0.001);
	}
}
