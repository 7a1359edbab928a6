/*
 * Captures what the analytics agent sends by pointing it at a local HTTP collector that is started
 * before each test and stopped after it. Each request body is parsed as JSON into reports, and
 * report polls them until an entry with the wanted key and value arrives. One test checks the
 * event sent when the transfer tab is chosen; the other checks the error report for an exception
 * left uncaught in another thread.
 */
package com.cyderia.zz.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyderia.zz.maintab.MainTabActivity;
import com.evveria.app.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import cn.soltafen.dc.deviceagent.MobclickAgent;

public class AnalyticsTest extends ShellTestBase {

	/** The reports the analytics service received. */
	private final List<JSONObject> reports = new CopyOnWriteArrayList<>();
	private HttpServer collector;

	@Before
	public void pointAnalyticsAtACollector() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build the agent's URL.
		collector = HttpServer.create(new InetSocketAddress(0), 0);
		collector.createContext("/", ex -> {
			reports.add(JSON.parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			// A length of -1 sends status 200 with no body.
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		collector.start();
		MobclickAgent.setUrl("http://localhost:" + collector.getAddress().getPort() + "/dc");
	}

	@After
	public void stopCollector() {
		collector.stop(0);
	}

	private JSONObject report(String key, String value) {
		waitFor(key + " " + value, () -> reports.stream().anyMatch(r -> value.equals(r.getString(key))));
		// Takes the first report that matches, in arrival order.
		return reports.stream().filter(r -> value.equals(r.getString(key))).findFirst().get();
	}

	@Test
	public void switchingTabsReportsTheCategoryEvent() {
		MainTabActivity main = launch(MainTabActivity.class);
		main.findViewById(R.id.radiobutton_2).performClick();

		JSONObject event = report("eventid", "dc_category");
		assertEquals("_trackEvent", event.getString("type"));
		assertEquals("app", event.getString("appkey"));
		assertEquals("202", event.getJSONObject("params").getString("categoryid"));
		assertEquals("转让", event.getJSONObject("params").getString("categoryname"));
	}

	@Test
	public void aCrashIsReportedWithItsStackTrace() throws Exception {
		launch(MainTabActivity.class).findViewById(R.id.radiobutton_2).performClick();
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crashing.start();
		// join returns once the exception has ended the thread, so the wait for the report starts
		// after the crash.
		crashing.join();

		JSONObject error = report("type", "_trackError");
		assertEquals("java.lang.IllegalStateException", error.getString("errortype"));
		assertTrue(error.getString("errorinfo").contains("boom"));
	}
}
