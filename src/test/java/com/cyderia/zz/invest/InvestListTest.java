/*
 * Checks the invest tab of MainTabActivity against the local test server. loanList waits until the
 * server's loans fill the list, loanRows counts only loan rows, and row builds a loan's row view
 * through the adapter, offset past the headers. The tests then tap a banner, drag the list down,
 * page through added loans, and tap the partner entrance or an invest button. They read the next
 * started intent to see which screen opens, first as a guest and then after logging in.
 */
package com.cyderia.zz.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import android.support.v4.view.ViewPager;

import com.cyderia.zz.doinvest.InvestExperenceActivity;
import com.cyderia.zz.doinvest.InvsestActivity2;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;

import java.util.List;

import org.junit.Test;

/** The invest tab (banners, loan list with pull-refresh, partner entrance). */
public class InvestListTest extends InvestTestBase {

	static ListView loanList(MainTabActivity main) {
		ListView list = (ListView) main.findViewById(R.id.list);
		// 新手专享30天 is one of the seeded loans; its text marks that the first page has arrived.
		waitFor("the server's loans", () -> texts(list).contains("新手专享30天"));
		return list;
	}

	/** Rows of loans in the list, without the list's own headers and footers. */
	static int loanRows(ListView list) {
		// The adapter's count includes header and footer views. For example, 5 loans with one
		// header and one footer give a count of 7, and this returns 5.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void investTabShowsBannersAndLoansAndABannerOpensItsPage() {
		MainTabActivity main = launch(MainTabActivity.class);
		ListView list = loanList(main);
		// Five seeded loans. The first row's rate, term and minimum appear among the texts
		// separated by " | ".
		assertEquals(5, loanRows(list));
		assertTrue(texts(list), texts(list).contains("9.00 | 年化收益 | 30 | 期限(天) | 100元"));

		ViewGroup slider = (ViewGroup) main.findViewById(R.id.slider);
		// findViewWithTag returns null until a page is laid out. So the test waits for three
		// banners and for page 0 before clicking it.
		waitFor("three banners", () -> pager(slider).getAdapter().getCount() == 3);
		waitFor("the first banner laid out", () -> pager(slider).findViewWithTag(0) != null);
		pager(slider).findViewWithTag(0).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivityNomal.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("URLKey"), web.getStringExtra("URLKey").contains("/common/activity-rateList"));
	}

	@Test
	public void pullingDownReloadsThePageInsteadOfAddingToIt() {
		MainTabActivity main = launch(MainTabActivity.class);
		ListView list = loanList(main);
		long down = SystemClock.uptimeMillis();
		// The gesture is a DOWN at y 10, then MOVEs to 40, 400 and 800, 20 ms apart and all
		// sharing the down time, then an UP at 800 after 100 ms. This long drag at the top of the
		// list starts the pull refresh.
		float[] ys = { 10, 40, 400, 800 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, 50, ys[i], 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 50, 800, 0));
		// The header is built at adapter position 0. The refresh has ended when it shows 最后更新 and
		// no longer 正在刷新.
		View header = list.getAdapter().getView(0, null, list);
		waitFor("the refresh to end", () -> texts(header).contains("最后更新") && !texts(header).contains("正在刷新"));
		// There are still five rows, because a refresh replaces the first page instead of
		// appending to it.
		assertEquals(5, loanRows(list));
	}

	@Test
	public void loadingMoreAddsEachPageUntilTheLast() {
		// The 40 added loans bring the total to 45. Each footer click must grow the list to 40 and
		// then to 45, and after the last page the footer shows no text. The added loans are
		// removed in finally, so other tests see only the seeded ones.
		List<Long> added = server.addLoans(40);
		try {
			MainTabActivity main = launch(MainTabActivity.class);
			ListView list = loanList(main);
			// The footer is the adapter's last position.
			View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
			for (int rows : new int[] { 40, 45 }) {
				waitFor("the footer to offer more", () -> texts(footer).contains("点击加载更多"));
				withText(footer, "点击加载更多").performClick();
				waitFor(rows + " loans", () -> loanRows(list) == rows);
			}
			assertEquals("", texts(footer));
		} finally {
			server.removeLoans(added);
		}
	}

	@Test
	public void partnerEntranceOpensThePartnerPageOrAsksToLogIn() {
		MainTabActivity main = launch(MainTabActivity.class);
		loanList(main);
		View entrance = main.findViewById(R.id.partner_entrance);
		assertEquals(View.VISIBLE, entrance.getVisibility());
		// As a guest, the entrance leads to LoginActivity. The wait is needed because the decision
		// comes asynchronously.
		entrance.performClick();
		waitFor("login", () -> {
			Intent i = shadowOf(main).peekNextStartedActivity();
			return i != null && i.getComponent().getClassName().equals(LoginActivity.class.getName());
		});

		MainTabActivity again = loginToMain(SEEDED_PHONE, SEEDED_PASSWORD);
		loanList(again);
		again.findViewById(R.id.partner_entrance).performClick();
		waitFor("the partner page", () -> {
			Intent i = shadowOf(again).peekNextStartedActivity();
			return i != null && i.getComponent().getClassName().equals(WebActivityNomal.class.getName());
		});
		// After login, the same entrance opens WebActivityNomal with a URLKey containing
		// partnerPage.
		assertTrue(shadowOf(again).getNextStartedActivity().getStringExtra("URLKey").contains("partnerPage"));
	}

	@Test
	public void aLoansInvestButtonAsksToLogInThenOpensTheScreenForItsType() {
		MainTabActivity main = launch(MainTabActivity.class);
		ListView list = loanList(main);
		// As a guest, any invest button opens LoginActivity first.
		row(list, 4).findViewById(R.id.bi_can_buy_tx).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		MainTabActivity again = loginToMain(SEEDED_PHONE, SEEDED_PASSWORD);
		ListView rows = loanList(again);
		row(rows, 4).findViewById(R.id.bi_can_buy_tx).performClick();
		// After login, the loan at position 4 opens InvestExperenceActivity and the one at
		// position 1 opens InvsestActivity2, so the screen follows the loan's type.
		// waitPassingRiskPrompt gets past a risk prompt if one shows first.
		waitPassingRiskPrompt("the experience screen", () -> shadowOf(again).peekNextStartedActivity() != null);
		follow(again, InvestExperenceActivity.class);
		row(rows, 1).findViewById(R.id.bi_can_buy_tx).performClick();
		followWhenStarted(again, InvsestActivity2.class);
	}

	/** The row of the loan at this position, as the list builds it. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	private static ViewPager pager(ViewGroup slider) {
		// The ViewPager is found by type anywhere inside the slider view.
		return (ViewPager) find(slider, ViewPager.class::isInstance);
	}
}
