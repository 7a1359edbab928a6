/*
 * Drives the app's web screens under Robolectric against the local test server. Each test logs in
 * where the page needs a user, launches WebActivityNomal on the olympic activity page or reaches
 * WebActivity from the main tab, and then acts as the page would: it calls the JavaScript bridge
 * objects the web view registered, or asks the web view's client to handle a URL. Results are read
 * back from the activity's started intents, the web view's last loaded URL, the screen's text and
 * the default EventBus's subscribers. getNextStartedActivity removes what it returns, so every
 * send is followed by reading its own intent before the next call.
 */
package com.cyderia.zz.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cyderia.zz.accountinfo.AboutUs;
import com.cyderia.zz.accountinfo.MyMsgListActivity;
import com.cyderia.zz.accountinfo.MyQuanActivity;
import com.cyderia.zz.doinvest.LoanContentActivity;
import com.cyderia.zz.lottery.EuropDetailActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.message.http.ShareRecordByActivityResponse;
import com.cyderia.zz.tixian.AccountTiXianActivity;
import com.cyderia.zz.web.WebActivity;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;
import com.evveria.app.wxapi.NotifyWeixinCodeObtainedMsg;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Web pages (WebActivity, WebActivityNomal) and the page names a page sends to open the app's screens. */
public class WebPagesTest extends ExtrasTestBase {

	/**
	 * Fetches the URL over a plain Java connection, outside the emulated web view, so the test
	 * sees the body the server really serves. The bytes are decoded as UTF-8 so the Chinese text
	 * compares correctly.
	 */
	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Opens the server's olympic activity page in WebActivityNomal. */
	private static Intent olympicPage() {
		// The address goes under the "URLKey" extra, the same key the invest list tests read from
		// started intents. The port is the running test server's.
		return new Intent().putExtra("URLKey", "http://localhost:" + server.port() + "/common/activity-olympicTwo");
	}

	/** Calls the bridge as the page's script does (the web view reaches the anonymous object's public method). */
	private static void send(Object bridge, String json) throws Exception {
		// getMethod finds only public methods. setAccessible is still needed because reflection
		// refuses to call even a public method declared on a class that is not itself public, and
		// an anonymous class is not public.
		Method send = bridge.getClass().getMethod("send", String.class);
		send.setAccessible(true);
		// The JSON has the shape the page's script sends: callMethod names the action, and
		// parameters carries pageName plus an optional pageParams object.
		send.invoke(bridge, json);
	}

	@Test
	public void anActivityLinkOpensTheServersPage() throws Exception {
		MainTabActivity main = loginToMain(SEEDED_PHONE, SEEDED_PASSWORD);
		main.findViewById(R.id.layout_scc2).performClick();
		WebActivity web = follow(main, WebActivity.class);
		String url = shadowOf((WebView) web.findViewById(R.id.webview_forum)).getLastLoadedUrl();
		// The loaded URL must carry the login token and the appKey and machineId query parameters,
		// so the test needs the logged-in main tab from loginToMain.
		assertTrue(url, url.startsWith("http://localhost:" + server.port() + "/common/activity-rateList?token=")
				&& url.contains("&appKey=") && url.contains("&machineId="));
		assertTrue(texts(web.getWindow().getDecorView()).contains("活动加息"));
		// The same URL, token and all, is fetched directly to show that the server answers it with
		// the activity's text.
		assertTrue(get(url).contains("活动期间投资指定标的"));
	}

	/** A page asks for a screen by name through the "android" bridge; tel: links go to the dialer. */
	@Test
	public void pageNamesOpenTheirScreens() throws Exception {
		loginToMain(SEEDED_PHONE, SEEDED_PASSWORD);
		WebActivityNomal web = launch(WebActivityNomal.class, olympicPage());
		WebView page = web.getWebView();
		Object bridge = shadowOf(page).getJavascriptInterface("android");
		// Each row holds a page name, a pageParams fragment spliced into the JSON (empty for
		// most), and the activity class that must start. The id 1003 has to arrive under the extra
		// each screen reads: as a long IntentKeyOfLoanId for the loan detail, and as an int loanId
		// for the revenue detail.
		String[][] routes = { { "coupon", "", MyQuanActivity.class.getName() },
				{ "letter", "", MyMsgListActivity.class.getName() },
				{ "contactus", "", AboutUs.class.getName() },
				{ "investDetail", ",\"pageParams\":{\"loanId\":1003}", LoanContentActivity.class.getName() },
				{ "toActivityRevenueDetail", ",\"pageParams\":{\"transId\":1003}", EuropDetailActivity.class.getName() } };
		for (String[] r : routes) {
			send(bridge, "{\"callMethod\":\"toAppPage\",\"parameters\":{\"pageName\":\"" + r[0] + "\"" + r[1] + "}}");
			Intent next = shadowOf(web).getNextStartedActivity();
			assertEquals(r[0], r[2], next.getComponent().getClassName());
			if (r[0].equals("investDetail")) {
				assertEquals(1003L, next.getLongExtra("IntentKeyOfLoanId", 0));
			}
			if (r[0].equals("toActivityRevenueDetail")) {
				assertEquals(1003, next.getIntExtra("loanId", 0));
			}
		}

		// withdrawals is checked apart from the loop because its screen is followed and used. It
		// must show the card ending 3445 and the balance formatted with grouping and two decimals;
		// for example, 12345.6 shows as 12,345.60元.
		send(bridge, "{\"callMethod\":\"toAppPage\",\"parameters\":{\"pageName\":\"withdrawals\"}}");
		AccountTiXianActivity withdraw = follow(web, AccountTiXianActivity.class);
		String cash = String.format("%,.2f元", server.balance(SEEDED_PHONE));
		waitFor("the card and balance", () -> texts(withdraw.getWindow().getDecorView()).contains("3445")
				&& texts(withdraw.getWindow().getDecorView()).contains(cash));
		// peekNextStartedActivity leaves the queue as it is; null means the withdraw screen did
		// not start a further copy of itself.
		assertEquals("no second withdraw screen", null, shadowOf(withdraw).peekNextStartedActivity());
		// One yuan more than the server's balance must be refused on the screen with the
		// 提现金额不能超过可用余额 dialog.
		type(withdraw, R.id.tixian_amount_edit, String.valueOf(server.balance(SEEDED_PHONE) + 1));
		withdraw.findViewById(R.id.submit).performClick();
		assertTrue(dialogText(), dialogText().contains("提现金额不能超过可用余额"));

		// A true return means the client handled the tel: URL itself, here by starting ACTION_DIAL
		// with the same URI instead of loading it.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:4008000000"));
		Intent dial = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008000000", dial.getDataString());

		// closePage finishes the web screen instead of starting another one.
		send(bridge, "{\"callMethod\":\"toAppPage\",\"parameters\":{\"pageName\":\"closePage\"}}");
		assertTrue(web.isFinishing());
	}

	/** A link that only mentions "tel:" loads as a page; the "androidjs" bridge takes send as well as shareToSNS. */
	@Test
	public void aLinkMentioningTelLoadsAndTheAndroidjsBridgeSends() throws Exception {
		loginToMain(SEEDED_PHONE, SEEDED_PASSWORD);
		WebActivityNomal web = launch(WebActivityNomal.class, olympicPage());
		WebView page = web.getWebView();
		// The query contains "tel:" only as the end of "hotel:". The client still returns true,
		// but it must load this http link in the same web view and not treat it as a phone number.
		String link = "http://localhost:" + server.port() + "/common/activity-olympicTwo?from=hotel:list";
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
		assertEquals(link, shadowOf(page).getLastLoadedUrl());
		// The second bridge, registered as androidjs, routes toAppPage the same way as the android
		// bridge.
		send(shadowOf(page).getJavascriptInterface("androidjs"),
				"{\"callMethod\":\"toAppPage\",\"parameters\":{\"pageName\":\"coupon\"}}");
		assertEquals(MyQuanActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
	}

	/** Another site's link opens in the browser, not in the page that holds the bridges. */
	@Test
	public void aLinkToAnotherSiteOpensInTheBrowser() throws Exception {
		WebActivityNomal web = launch(WebActivityNomal.class, olympicPage());
		WebView page = web.getWebView();
		// The address loaded at start is kept, so the check below shows that the external link did
		// not replace it in the web view.
		String loaded = shadowOf(page).getLastLoadedUrl();
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://example.com/offer"));
		assertEquals(loaded, shadowOf(page).getLastLoadedUrl());
		Intent browser = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.com/offer", browser.getDataString());
	}

	/** The share listeners of the page's calls go when the page is closed. */
	@Test
	public void aClosedPageLeavesNoShareListener() throws Exception {
		loginToMain(SEEDED_PHONE, SEEDED_PASSWORD);
		// The controller is kept so that the test can drive the activity through pause, stop and
		// destroy itself.
		ActivityController<WebActivityNomal> web = Robolectric.buildActivity(WebActivityNomal.class, olympicPage()).setup();
		Object bridge = shadowOf(web.get().getWebView()).getJavascriptInterface("android");
		send(bridge, "{\"callMethod\":\"toAppPage\",\"parameters\":{\"pageName\":\"coupon\"}}");
		send(bridge, "{\"callMethod\":\"toAppPage\",\"parameters\":{\"pageName\":\"letter\"}}");
		// Two toAppPage calls leave a subscriber for NotifyWeixinCodeObtainedMsg on the default
		// EventBus. After destroy, neither that event nor ShareRecordByActivityResponse may still
		// have one.
		assertTrue(EventBus.getDefault().hasSubscriberForEvent(NotifyWeixinCodeObtainedMsg.class));
		web.pause().stop().destroy();
		assertFalse(EventBus.getDefault().hasSubscriberForEvent(NotifyWeixinCodeObtainedMsg.class));
		assertFalse(EventBus.getDefault().hasSubscriberForEvent(ShareRecordByActivityResponse.class));
	}
}
