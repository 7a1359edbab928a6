/*
 * The replacement of the lending platform's backend, for running and testing the app.
 *
 * Plain JDK 17 (com.sun.net.httpserver), all state in memory. It answers the paths the app posts to
 * (form bodies "k=v&", values taken as received, no decoding) with the {"ec","em","cd"} envelope,
 * the partner paths with {"code","msg","successful","data"}, images with placeholder PNGs made here
 * and web pages with plain HTML. It does the platform's work: accounts and tokens, SMS codes (printed
 * on standard output), image captchas, registration steps (status 1-5), a balance ledger with money
 * records, loans, investments, coupons, messages, lottery draws and loan transfers.
 *
 * Run alone:  java stubs/server/backend/BackendServer.java 8080
 * In tests:   BackendServer s = new BackendServer(0); s.start(); s.port(); ... s.lastSmsCode(phone); s.stop();
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {

	public static void main(String[] args) throws IOException {
		BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		s.start();
		System.out.println("BackendServer listening on port " + s.port());
	}

	static final String OK = "M00000";
	static final long DAY = 86400000L;
	/** A token unused this long is forgotten (M00003); tests may shorten it with -Dbackend.tokenIdleMillis. */
	private final long tokenIdle = Long.getLong("backend.tokenIdleMillis", 2 * 3600000L);
	static final double MIN_CHARGE = 1, MAX_CHARGE = 50000, SELLER_FEE_PERCENT = 0.5;
	static final String[][] BANKS = { { "102", "中国工商银行" }, { "103", "中国农业银行" }, { "104", "中国银行" },
			{ "105", "中国建设银行" }, { "301", "交通银行" }, { "303", "中国光大银行" }, { "305", "中国民生银行" },
			{ "306", "广东发展银行" }, { "308", "招商银行" }, { "309", "兴业银行" }, { "310", "上海浦东发展银行" },
			{ "514", "中信银行" } };
	static final String[][] PROVINCES = { { "11", "北京" }, { "31", "上海" }, { "33", "浙江" }, { "44", "广东" } };
	static final String[][] CITIES = { { "11", "1101", "北京市" }, { "31", "3101", "上海市" }, { "33", "3301", "杭州市" },
			{ "33", "3302", "宁波市" }, { "44", "4401", "广州市" }, { "44", "4403", "深圳市" } };
	static final String[] FLOW_TYPES = { "全部", "充值", "提现", "投资", "回款", "其他", "转让", "手续费" };

	// ---------------------------------------------------------------- state
	static class User {
		long id, regTime, lockedUntil;
		String phone, pwd, payPwd, nick, inviteCode, realName, idNo, cardNo, bankCode, bankName, bankPhone,
				branchId, branchName, province, provinceCode, city, cityCode, riskType, newPhoneOk;
		boolean cardVerified, whitelisted, mobileChangeOk, payResetOk, manualCard;
		double cash;
		int pwdFails, payFails, evalTimes = 3;
		Set<String> usedCodes = new HashSet<>();
	}

	static class Loan {
		long id, openTime, openEndTime, startDate;
		String title, promoName = "", borrowUsage, description;
		int loanType, productId = 2, termUnit = 1, termCount, activityStatus, status = 300, minInvestorNum = 1,
				shareBuyLimitation;
		double amount, rate, unit = 100, bidding, tyMax;
		List<String> rateList = new ArrayList<>();
	}

	static class Invest {
		long id, userId, loanId, time;
		double original, amount, transferring, extraRate, reduce;
		boolean ty, fromTransfer;
	}

	static class Trans {
		long id, sellerId, buyerId, investId, loanId, created, endTime, soldTime;
		int status = 300;
		double principal, price, fee;
		String prescription;
	}

	static class Coupon {
		long id, userId, start, end, usedTime;
		int type, status = 1; // type 1 加息券, 3 代金券, 5 体验券; status 1 usable, 2 used, 0 expired
		String name, usedOn = "";
		double value, denom, minAmt, extraIncome;
	}

	static class Live {
		long id, userId, time;
		String name, sub, code, remarks;
	}

	static class Msg {
		long id, userId, time;
		String title, content;
		boolean read;
	}

	static class Flow {
		long id, userId, time;
		int type;
		double amount;
		String comment;
	}

	static class Draw {
		long id, userId, loanId, time;
		String rate;
		double prizeAmount;
	}

	static class Session {
		final User u;
		final String device;
		long last;
		boolean kicked;

		Session(User u, String device) {
			this.u = u;
			this.device = device;
			last = System.currentTimeMillis();
		}
	}

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Map<String, H> routes = new HashMap<>();
	private final Map<String, String[]> pages = new HashMap<>();
	private final Random rnd = new Random();
	private long seq = 1000;
	private final long started = System.currentTimeMillis();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, Session> sessions = new HashMap<>();
	private final Map<String, String> sms = new HashMap<>(), lastSms = new HashMap<>(), captchas = new HashMap<>(),
			phoneTokens = new HashMap<>(), devices = new HashMap<>();
	private final Map<Long, Loan> loans = new LinkedHashMap<>();
	private final List<Invest> invests = new ArrayList<>();
	private final List<Trans> transfers = new ArrayList<>();
	private final List<Coupon> coupons = new ArrayList<>();
	private final List<Live> lives = new ArrayList<>();
	private final List<Msg> msgs = new ArrayList<>();
	private final List<Flow> flows = new ArrayList<>();
	private final List<Draw> draws = new ArrayList<>();
	private final Set<String> awarded = new HashSet<>();
	/** Exchange codes: code -> {type, value, denom, minAmt, name}. */
	private final Map<String, Object[]> exchangeCodes = new HashMap<>();
	/** The coupon a recharge or an investment of at least its amount earns: {amount, type, value, denom, minAmt, name}. */
	private Object[] grant;

	public BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		routes();
		seed();
	}

	public void start() {
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	// ---------------------------------------------------------------- accessors for tests
	/** For tests: the update offered by /appVersion/getAppVersion ("0" optional, "1" forced); null offers none. */
	public volatile String offeredUpdate;

	/** Forgets every login, as a long idle time does: the next call with an old token gets M00003. */
	public synchronized void expireSessions() {
		sessions.clear();
	}

	/** The last SMS code sent to this phone (any purpose), or null. */
	public synchronized String lastSmsCode(String phone) {
		return lastSms.get(phone);
	}

	/** The code of the image captcha last drawn for this key (userName or randkey), or null. */
	public synchronized String captchaCode(String key) {
		return captchas.get(key);
	}

	/** The balance of the user with this phone, or -1 if there is none. */
	public synchronized double balance(String phone) {
		User u = users.get(phone);
		return u == null ? -1 : u.cash;
	}

	/** The registration status (1-5) of the user with this phone, or 0 if there is none. */
	public synchronized int status(String phone) {
		User u = users.get(phone);
		return u == null ? 0 : status(u);
	}

	/** The amount a loan still takes, or -1 for an unknown loan. */
	public synchronized double loanRemaining(long loanId) {
		Loan l = loans.get(loanId);
		return l == null ? -1 : l.amount - l.bidding;
	}

	/** For tests: publishes n more loans (30 days, 8%), listed after the others; returns their ids. */
	public synchronized List<Long> addLoans(int n) {
		List<Long> ids = new ArrayList<>();
		for (int k = 0; k < n; k++) {
			Loan l = new Loan();
			l.id = nid();
			l.title = "普通标" + l.id;
			l.termCount = 30;
			l.amount = 100000;
			l.rate = 8;
			l.openTime = started - 3600000L;
			l.openEndTime = started + 10 * DAY;
			l.startDate = started;
			l.borrowUsage = "企业经营周转";
			l.description = l.title;
			loans.put(l.id, l);
			ids.add(l.id);
		}
		return ids;
	}

	/** For tests: takes these loans off the list. */
	public synchronized void removeLoans(List<Long> ids) {
		loans.keySet().removeAll(ids);
	}

	/** For tests: gives the user with this phone a coupon of 30 days, as the platform's campaigns do (type 1, 3 or 5). */
	public synchronized void giveCoupon(String phone, int type, double value, String name) {
		give(users.get(phone), type, value, 0, 0, name, 30);
	}

	// ---------------------------------------------------------------- HTTP plumbing
	interface H {
		Object h(Req r);
	}

	static final class Fail extends RuntimeException {
		final String ec;
		final Object cd;

		Fail(String ec, String em, Object cd) {
			super(em, null, false, false);
			this.ec = ec;
			this.cd = cd;
		}
	}

	static Fail fail(String ec, String em) {
		return new Fail(ec, em, new LinkedHashMap<>());
	}

	final class Req {
		final Map<String, String> p;
		final String host, body;
		User u;
		String token;

		Req(Map<String, String> p, String host, String body) {
			this.p = p;
			this.host = host;
			this.body = body;
		}

		String s(String k) {
			String v = p.get(k);
			return v == null || v.equals("null") ? "" : v;
		}

		double d(String k) {
			try {
				return Double.parseDouble(s(k).replace(",", ""));
			} catch (NumberFormatException e) {
				throw fail("M00002", "参数" + k + "有误");
			}
		}

		long l(String k) {
			return (long) d(k);
		}

		int i(String k, int def) {
			try {
				return Integer.parseInt(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	private void pub(String path, H h) {
		routes.put(path, h);
	}

	private void usr(String path, H h) {
		routes.put(path, r -> {
			if (r.u == null)
				throw fail("M00003", "登录已失效，请重新登录");
			return h.h(r);
		});
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> p = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			form(body, p);
			String host = "http://" + Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1:" + port());
			if (path.startsWith("/pic/")) {
				send(ex, "image/png", placeholder(path.substring(5)));
				return;
			}
			if (path.equals("/login/getVerifyCode")) {
				send(ex, "image/png", captcha(p));
				return;
			}
			H h = routes.get(path);
			if (h == null && (pages.containsKey(path) || path.startsWith("/h5/"))) {
				send(ex, "text/html;charset=UTF-8", page(path, p).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String out;
			synchronized (this) {
				out = call(h, new Req(p, host, body), path);
			}
			send(ex, "application/json;charset=UTF-8", out.getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private String call(H h, Req r, String path) {
		if (path.startsWith("/app/"))
			return partner(r, path);
		if (h == null)
			return envelope("M00001", "未知的请求：" + path, m());
		String token = r.s("token");
		Session ss = sessions.get(token);
		long now = System.currentTimeMillis();
		for (Trans t : transfers) // a transfer not sold within its time is withdrawn
			if (t.status == 300 && now > t.endTime) {
				t.status = 700;
				Invest i = invests.stream().filter(x -> x.id == t.investId).findFirst().get();
				i.transferring = r2(i.transferring - t.principal);
			}
		if (ss != null && ss.kicked) {
			sessions.remove(token);
			return envelope("M00012", "您的账号已在其他设备登录", m());
		}
		if (ss != null && now - ss.last > tokenIdle) {
			sessions.remove(token);
			ss = null;
		}
		if (ss != null) {
			ss.last = now;
			r.u = ss.u;
			r.token = token;
		}
		try {
			return envelope(OK, "", h.h(r));
		} catch (Fail f) {
			return envelope(f.ec, f.getMessage(), f.cd);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return envelope("MW0000", "服务器错误：" + e, m());
		}
	}

	static String envelope(String ec, String em, Object cd) {
		return js(m("ec", ec, "em", em, "cd", cd == null ? m() : cd));
	}

	/** Splits "k=v&k=v&" into the map; values are kept as received and the first occurrence wins. */
	static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0)
				p.putIfAbsent(kv.substring(0, eq), kv.substring(eq + 1));
		}
	}

	static void send(HttpExchange ex, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
	}

	// ---------------------------------------------------------------- JSON writing
	static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String js(Object o) {
		StringBuilder b = new StringBuilder();
		js(b, o);
		return b.toString();
	}

	static void js(StringBuilder b, Object o) {
		if (o == null) {
			b.append("null");
		} else if (o instanceof Double || o instanceof Float) {
			double d = ((Number) o).doubleValue();
			b.append(Double.isFinite(d) ? BigDecimal.valueOf(d).stripTrailingZeros().toPlainString() : "0");
		} else if (o instanceof Number || o instanceof Boolean) {
			b.append(o);
		} else if (o instanceof Map<?, ?> map) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : map.entrySet()) {
				b.append(sep);
				js(b, String.valueOf(e.getKey()));
				b.append(':');
				js(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (o instanceof Collection<?> c) {
			b.append('[');
			String sep = "";
			for (Object x : c) {
				b.append(sep);
				js(b, x);
				sep = ",";
			}
			b.append(']');
		} else {
			b.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\')
					b.append('\\').append(c);
				else if (c < 0x20)
					b.append(String.format("\\u%04x", (int) c));
				else
					b.append(c);
			}
			b.append('"');
		}
	}

	// ---------------------------------------------------------------- small helpers
	long nid() {
		return ++seq;
	}

	static double r2(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static String f2(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	static String dt(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	static String mask(String card) {
		return card == null || card.length() < 8 ? "" : card.substring(0, 4) + " **** **** " + card.substring(card.length() - 4);
	}

	static String bankName(String code) {
		for (String[] b : BANKS)
			if (b[0].equals(code))
				return b[1];
		return "";
	}

	/**
	 * Passwords are opaque strings compared as received: registration and login both send the
	 * login password url-encoded (EncryptUtil.urlEncode).
	 */
	static boolean samePwd(String stored, String given) {
		return stored != null && !given.isEmpty() && stored.equals(given);
	}

	int status(User u) {
		if (u.cardNo == null)
			return 1;
		if (u.manualCard)
			return 5;
		if (!u.cardVerified)
			return 2;
		return u.payPwd == null ? 3 : 4;
	}

	<T> List<T> page(List<T> all, Req r, Map<String, Object> cd, String listKey) {
		int size = Math.max(1, r.i("pageSize", 10)), cur = Math.max(1, r.i("currentPage", r.i("page", 1)));
		int from = Math.min(all.size(), (cur - 1) * size), to = Math.min(all.size(), from + size);
		cd.put("currentPage", cur);
		cd.put("pageSize", size);
		cd.put("recordCount", all.size());
		cd.put("pageCount", Math.max(1, (all.size() + size - 1) / size));
		List<T> sub = new ArrayList<>(all.subList(from, to));
		if (listKey != null)
			cd.put(listKey, sub);
		return sub;
	}

	void sendSms(String phone, String purpose) {
		// The code is kept only in the in-memory maps and printed below; no SMS gateway is
		// reached, so the only way to learn it is standard output or lastSmsCode.
		String code = String.format("%06d", rnd.nextInt(1000000));
		sms.put(phone + "|" + purpose, code);
		lastSms.put(phone, code);
		System.out.println("SMS to " + phone + " [" + purpose + "]: " + code);
	}

	void checkSms(String phone, String purpose, String code) {
		if (code.isEmpty() || !code.equals(sms.get(phone + "|" + purpose)))
			throw fail("M00007", "短信验证码错误");
	}

	/** Checks the image code when the request carries a captcha key this server has drawn. */
	void checkCaptcha(Req r) {
		String key = r.s("randkey");
		if (captchas.containsKey(key) && !captchas.get(key).equalsIgnoreCase(r.s("rand")))
			throw fail("M00006", "图片验证码错误");
	}

	void checkPay(User u, String pwd) {
		if (u.payPwd == null)
			throw new Fail("M00009", "您还未设置支付密码", m("errorCount", 0, "payNum", 5));
		if (u.payFails >= 5)
			throw fail("M00010", "支付密码已锁定，请重置支付密码");
		if (!samePwd(u.payPwd, pwd)) {
			u.payFails++;
			if (u.payFails >= 5)
				throw fail("M00010", "支付密码错误次数过多，已锁定");
			throw new Fail("M00009", "支付密码错误，还可输入" + (5 - u.payFails) + "次", m("errorCount", u.payFails, "payNum", 5));
		}
		u.payFails = 0;
	}

	void flow(User u, int type, double amount, String comment) {
		Flow f = new Flow();
		f.id = nid();
		f.userId = u.id;
		f.type = type;
		f.amount = r2(amount);
		f.comment = comment;
		f.time = System.currentTimeMillis();
		flows.add(0, f);
	}

	void msg(User u, String title, String content) {
		Msg x = new Msg();
		x.id = nid();
		x.userId = u.id;
		x.title = title;
		x.content = content;
		x.time = System.currentTimeMillis();
		msgs.add(0, x);
	}

	int unread(User u) {
		return (int) msgs.stream().filter(x -> x.userId == u.id && !x.read).count();
	}

	Loan loan(long id) {
		Loan l = loans.get(id);
		if (l == null)
			throw fail("M00004", "标的不存在");
		return l;
	}

	Invest invest(User u, long id) {
		for (Invest i : invests)
			if (i.id == id && i.userId == u.id)
				return i;
		throw fail("M00004", "投资记录不存在");
	}

	Trans trans(long id) {
		for (Trans t : transfers)
			if (t.id == id)
				return t;
		throw fail("M00004", "转让不存在");
	}

	User user(long id) {
		for (User u : users.values())
			if (u.id == id)
				return u;
		return null;
	}

	void recharge(User u, double amount, String how) {
		if (u.cardNo == null)
			throw fail("M00008", "请先绑定银行卡");
		// The minimum holds on the recharge screens; the verify step and purchase shortfalls may be smaller.
		if (amount <= 0 || amount > MAX_CHARGE || (amount < MIN_CHARGE && (how.startsWith("快捷") || how.startsWith("绑卡"))))
			throw fail("M00004", "单笔充值金额须在" + (int) MIN_CHARGE + "元至" + (int) MAX_CHARGE + "元之间");
		// No bank or payment channel is reached; the balance rises at once by the requested
		// amount, and the only limits are the bound card and the amount range checked above.
		u.cash = r2(u.cash + amount);
		flow(u, 1, amount, how + "，" + u.bankName + "尾号" + u.cardNo.substring(u.cardNo.length() - 4));
		msg(u, "充值成功", "您已成功充值" + f2(amount) + "元，当前余额" + f2(u.cash) + "元。");
	}

	/** Stores a bank card; with an SMS check of the bank-reserved phone it is verified at once. */
	void bindCard(User u, Req r, boolean smsChecked) {
		String cardNo = r.s("cardNo").replace(" ", ""), idNo = r.s("idNo"), phone = r.s("phoneNo");
		if (r.s("realName").isEmpty())
			throw fail("M00002", "请输入真实姓名");
		// Only the shape of the id number and the card number is tested here; no bank or identity
		// service is asked whether the name, id and card belong together, so with smsChecked the
		// card counts as verified on the SMS code alone.
		if (!idNo.matches("\\d{15}|\\d{17}[\\dXx]"))
			throw fail("M03010", "身份证号错误");
		if (!cardNo.matches("\\d{12,19}"))
			throw fail("M00004", "银行卡号错误");
		if (smsChecked) {
			checkSms(phone, "bank", r.s("phoneVerify"));
			if (!r.s("phoneToken").isEmpty() && !r.s("phoneToken").equals(phoneTokens.get(phone)))
				throw fail("M00004", "验证信息已失效，请重新获取验证码");
		}
		u.realName = r.s("realName");
		u.idNo = idNo;
		u.cardNo = cardNo;
		u.bankCode = r.s("bankCode");
		u.bankName = bankName(u.bankCode).isEmpty() ? r.s("bankName") : bankName(u.bankCode);
		u.bankPhone = phone.isEmpty() ? u.phone : phone;
		if (smsChecked) {
			u.cardVerified = true;
			u.whitelisted = true;
		}
		if (!r.s("provinceCode").isEmpty())
			setArea(u, r);
		msg(u, "银行卡绑定成功", "您已绑定" + u.bankName + "（尾号" + cardNo.substring(cardNo.length() - 4) + "）。");
	}

	void setArea(User u, Req r) {
		u.province = r.s("bankProvince");
		u.provinceCode = r.s("provinceCode");
		u.city = r.s("bankCity");
		u.cityCode = r.s("cityCode");
	}

	/** Sets the pay password when the user has none, otherwise checks it. */
	void payPwdSetOrCheck(User u, String pwd) {
		if (u.payPwd == null) {
			if (pwd.isEmpty())
				throw fail("M00002", "请输入支付密码");
			u.payPwd = pwd;
		} else
			checkPay(u, pwd);
	}

	// ---------------------------------------------------------------- loans, schedules, sums
	int termDays(Loan l) {
		return l.termUnit == 3 ? l.termCount * 30 : l.termUnit == 5 ? l.termCount * 90 : l.termCount;
	}

	long endDate(Loan l) {
		return l.startDate + termDays(l) * DAY;
	}

	int leftDays(Loan l) {
		return (int) Math.max(0, (endDate(l) - System.currentTimeMillis() + DAY - 1) / DAY);
	}

	/** Phases {days, interest, principal, begin, end}: one at the end, or monthly/quarterly interest for product 1. */
	List<double[]> schedule(Loan l, double amount, double extraRate) {
		List<double[]> ph = new ArrayList<>();
		int n = l.productId == 1 ? l.termCount : 1, days = termDays(l) / n;
		double rate = (l.rate + extraRate) / 100;
		for (int i = 0; i < n; i++) {
			long b = l.startDate + (long) i * days * DAY;
			ph.add(new double[] { days, r2(amount * rate * days / 365), i == n - 1 ? amount : 0, b, b + days * DAY });
		}
		return ph;
	}

	double interest(Invest i) {
		Loan l = loans.get(i.loanId);
		double rate = i.ty ? l.rate : l.rate + i.extraRate;
		return r2(i.amount * rate / 100 * (i.fromTransfer ? leftDays(l) : termDays(l)) / 365);
	}

	boolean hasInvested(User u) {
		return invests.stream().anyMatch(i -> i.userId == u.id && !i.ty);
	}

	Map<String, Object> userIntro(User u, String token) {
		double principal = 0, inter = 0, total = 0;
		for (Invest i : invests)
			if (i.userId == u.id && !i.ty) {
				principal += i.amount;
				inter += interest(i);
				total += i.original;
			}
		return m("token", token, "userId", u.id, "nickName", u.nick, "mobile", u.phone, "cash", f2(u.cash),
				"isInvest", hasInvested(u), "payPwd", u.payPwd != null, "status", status(u), "channel", 1,
				"surplusNum", 5 - u.pwdFails, "isVerfyCode", u.pwdFails >= 3 ? 1 : 0, "innerMailCount", unread(u),
				"totalAssets", f2(u.cash + principal + inter), "totalInvestAmount", f2(total), "CTI", f2(inter),
				"toCollectPrincipal", f2(principal), "toBeCollectedInterest", f2(inter), "frozenBiddingCash", "0.00",
				"frozenWithDrawCash", "0.00", "totalEarnings", "0.00", "totalEarnedInterest", "0.00",
				"bankName", u.bankName == null ? "" : u.bankName, "newUser", !hasInvested(u));
	}

	Map<String, Object> loanIntro(Loan l) {
		Map<String, Object> o = m("id", String.valueOf(l.id), "loanId", l.id, "loanType", l.loanType, "title", l.title,
				"promoName", l.promoName, "promoType", l.promoName.isEmpty() ? "" : "1", "prdCode", "ZZ" + l.id,
				"minInvestorNum", l.minInvestorNum, "activityStatus", l.activityStatus, "termCount", l.termCount,
				"termUnit", l.termUnit, "status", l.status, "productId", l.productId, "transferDays", 0, "ONT", 1,
				"isTransferable", l.loanType == 1 ? 1 : 0, "amount", l.amount, "minInvestUnit", l.unit,
				"biddingAmount", l.bidding, "annualInterestRate", l.rate, "coupontype", true, "hascoupon", true,
				"recommendTypesDesc", "0,0,0", "openTime", dt(l.openTime), "openEndTime", dt(l.openEndTime),
				"borrowBearingStartDate", dt(l.startDate), "borrowBearingEndDate", dt(endDate(l)), "investAmount", "",
				"toBeCollectedAll", "", "collectedAll", "", "amountShow", f2(l.amount - l.bidding),
				"systemTime", dt(System.currentTimeMillis()), "tyInvestAmount", l.tyMax, "tyInterest", l.rate,
				"tybiddingAmount", f2(l.bidding));
		return o;
	}

	Map<String, Object> investIntro(Invest i) {
		Loan l = loans.get(i.loanId);
		Map<String, Object> o = loanIntro(l);
		double in = interest(i);
		o.put("id", String.valueOf(i.id));
		o.put("investAmount", f2(i.amount > 0 ? i.amount : i.original));
		o.put("toBeCollectedAll", f2(i.amount + in));
		o.put("collectedAll", f2(i.amount > 0 ? 0 : i.original));
		o.put("isTransferable", i.ty || i.fromTransfer ? 1 : 0);
		if (i.ty) {
			o.put("tyInvestAmount", i.amount);
			o.put("tyInterest", in);
		}
		return o;
	}

	// ---------------------------------------------------------------- investing
	/** Balance investment; returns the investment. The caller has checked the pay password. */
	Invest doInvest(User u, Loan l, double amount, String couponCode, boolean buyLeftAll) {
		long now = System.currentTimeMillis();
		if (now < l.openTime)
			throw fail("M02006", "标的尚未开始");
		if (l.status != 300 || now > l.openEndTime)
			throw fail("M02007", "标的已结束");
		double left = l.amount - l.bidding, start = l.minInvestorNum * l.unit;
		if (amount <= 0 || amount % l.unit != 0 || (amount < start && left > start && !buyLeftAll))
			throw fail("M02001", "投资金额须为" + (int) l.unit + "元的整数倍，且不低于起投金额");
		if (amount > left)
			throw fail("M02004", "标的剩余可投金额不足");
		if (l.shareBuyLimitation > 0 && amount > l.shareBuyLimitation * l.unit)
			throw fail("M02003", "超过单笔限投金额");
		if ("新友专享".equals(l.promoName) && hasInvested(u))
			throw fail("M02003", "新友专享标仅限首次投资");
		Coupon c = null;
		double reduce = 0, extra = 0;
		if (!couponCode.isEmpty()) {
			c = coupon(u, couponCode);
			if (!usable(c, l, amount))
				throw fail("M00004", "该优惠券不满足使用条件");
			if (c.type == 3)
				reduce = c.value;
			else if (c.type == 1) // the rate is on the principal up to the face value: spread over the whole amount
				extra = c.value * Math.min(amount, c.denom) / amount;
		}
		double pay = r2(amount - reduce);
		if (u.cash < pay)
			throw fail("M02005", "账户余额不足");
		u.cash = r2(u.cash - pay);
		Invest i = new Invest();
		i.id = nid();
		i.userId = u.id;
		i.loanId = l.id;
		i.time = now;
		i.original = i.amount = amount;
		i.extraRate = extra;
		i.reduce = reduce;
		invests.add(0, i);
		l.bidding += amount;
		if (l.bidding >= l.amount)
			l.status = 400;
		flow(u, 3, -pay, "投资" + l.title + (reduce > 0 ? "（代金券抵扣" + f2(reduce) + "元）" : ""));
		if (c != null) {
			c.status = 2;
			c.usedTime = now;
			c.usedOn = l.title;
			c.extraIncome = c.type == 1 ? r2(amount * extra / 100 * termDays(l) / 365) : reduce;
		}
		msg(u, "投资成功", "您已成功投资" + l.title + " " + f2(amount) + "元。"
				+ (l.activityStatus == 1 ? "获得" + chancesOf(i) + "次摇奖机会。" : ""));
		return i;
	}

	Object investReply(Invest i) {
		return m("investMoney", (int) i.amount, "message",
				m("coupThiMap", new ArrayList<>(), "coupMap", granted(user(i.userId), i.amount), "investId", String.valueOf(i.id)));
	}

	Object invest(Req r, boolean withCard, boolean recharge) {
		User u = r.u;
		Loan l = loan(r.l("loanId"));
		double amount = r.d("investAmount");
		String pwd = r.s("payPassword").isEmpty() ? r.s("paymentPassword") : r.s("payPassword");
		if (withCard) {
			bindCard(u, r, true);
			payPwdSetOrCheck(u, pwd);
		} else
			checkPay(u, pwd);
		double charge = r.s("rechargeAmount").isEmpty() ? 0 : r.d("rechargeAmount");
		if ((recharge || withCard) && charge > 0)
			recharge(u, charge, "投资充值");
		return investReply(doInvest(u, l, amount, r.s("useCouponCode"), "1".equals(r.s("buyLeftAll"))));
	}

	// ---------------------------------------------------------------- coupons
	Coupon coupon(User u, String code) {
		for (Coupon c : coupons)
			if (c.userId == u.id && ("C" + c.id).equals(code))
				return c;
		throw fail("M00004", "优惠券不存在");
	}

	void expire(Coupon c) {
		if (c.status == 1 && c.end < System.currentTimeMillis())
			c.status = 0;
	}

	boolean usable(Coupon c, Loan l, double amount) {
		expire(c);
		if (c.status != 1 || (c.type == 5) != (l.loanType == 1))
			return false;
		if (c.type == 1)
			return amount >= c.minAmt;
		return c.type != 3 || amount >= c.denom;
	}

	Coupon give(User u, int type, double value, double denom, double minAmt, String name, int days) {
		Coupon c = new Coupon();
		c.id = nid();
		c.userId = u.id;
		c.type = type;
		c.value = value;
		c.denom = denom;
		c.minAmt = minAmt;
		c.name = name;
		c.start = System.currentTimeMillis();
		c.end = c.start + days * DAY;
		coupons.add(c);
		return c;
	}

	/** The coupons the rule of the seed grants for a recharge or an investment of this amount, as replies list them. */
	List<Object> granted(User u, double amount) {
		List<Object> l = new ArrayList<>();
		if (amount >= (double) grant[0])
			l.add(quan(give(u, (int) grant[1], (double) grant[2], (double) grant[3], (double) grant[4], (String) grant[5], 30), 1, false));
		return l;
	}

	Map<String, Object> quan(Coupon c, int useable, boolean best) {
		return m("id", (int) c.id, "cName", c.name, "couponCName", c.name, "couponTypeId", c.type, "couponModelId", c.type,
				"couponCode", "C" + c.id, "optimalCouponCode", "C" + c.id, "startEffectiveTime", c.start,
				"endEffectiveTime", c.end, "time", c.usedTime, "termCount", 0, "detail", c.name, "couponReduceAmount", c.value,
				"denomination", c.denom, "minInvestAmt", c.minAmt, "isUseable", useable, "optimalflag", best ? 1 : 0,
				"maxJXCount", 0, "title", c.usedOn, "minTermCount", 0, "maxTermCount", 9999, "jXDayType", 0,
				"extraIncome", f2(c.extraIncome));
	}

	Map<String, Object> live(Live v) {
		return m("id", (int) v.id, "modelId", (int) v.id, "couponName", v.name, "couponSubName", v.sub, "couponCode", v.code,
				"couponKey", "K" + v.id, "remarks", v.remarks, "status", 1, "hasQRCode", 0, "getTime", v.time,
				"beginDate", v.time, "endDate", v.time + 90 * DAY, "startTakeTime", v.time, "endTakeTime", v.time + 90 * DAY);
	}

	/** With a loan: the experience coupons (ty, /coupon/getTyCodeList) or the others, marked usable for it or not. */
	List<Object> couponList(User u, int status, Loan l, double amount, boolean ty) {
		List<Coupon> cs = coupons.stream().filter(c -> c.userId == u.id).peek(this::expire)
				.filter(c -> c.status == status && (l == null || (c.type == 5) == ty)).collect(Collectors.toList());
		Coupon best = null;
		for (Coupon c : cs)
			if (l != null && usable(c, l, amount) && (best == null || c.value > best.value))
				best = c;
		List<Object> out = new ArrayList<>();
		for (Coupon c : cs)
			out.add(quan(c, l == null ? (c.status == 1 ? 1 : 0) : usable(c, l, amount) ? 1 : 0, c == best));
		return out;
	}

	// ---------------------------------------------------------------- lottery
	int chancesOf(Invest i) {
		return Math.max(1, (int) (i.original / 1000));
	}

	int chances(User u, Loan l) {
		int n = 0;
		for (Invest i : invests)
			if (i.userId == u.id && i.loanId == l.id && !i.ty && !i.fromTransfer && l.activityStatus == 1)
				n += chancesOf(i);
		return n;
	}

	List<Draw> drawsOf(User u, long loanId) {
		return draws.stream().filter(d -> d.userId == u.id && d.loanId == loanId).collect(Collectors.toList());
	}

	double investedIn(User u, long loanId) {
		return invests.stream().filter(i -> i.userId == u.id && i.loanId == loanId && !i.ty).mapToDouble(i -> i.original).sum();
	}

	// ---------------------------------------------------------------- transfers
	Map<String, Object> transLoan(Trans t) {
		Loan l = loans.get(t.loanId);
		double in = r2(t.principal * l.rate / 100 * leftDays(l) / 365);
		double realRate = leftDays(l) == 0 ? 0 : r2((t.principal + in - t.price) * 365 * 100 / (leftDays(l) * t.price));
		long now = System.currentTimeMillis();
		boolean open = t.status == 300 && now < t.endTime;
		return m("transId", t.id, "loanId", String.valueOf(t.loanId), "userId", String.valueOf(t.sellerId),
				"investorId", String.valueOf(t.investId), "status", t.status, "amount", t.price, "buyerCharge", 0.0,
				"toBeCollectedPrincipal", t.principal, "toBeCollectedInterest", in, "realRate", realRate,
				"leftDays", String.valueOf(leftDays(l)), "allDays", String.valueOf(termDays(l)), "ONT", open ? "1" : "0",
				"remainingTime", Math.max(0, t.endTime - now), "minInvestUnit", String.valueOf((long) l.unit),
				"createTime", dt(t.created), "updateTime", dt(Math.max(t.created, t.soldTime)), "openTime", dt(t.created),
				"openEndTime", dt(t.endTime), "sellTime", t.soldTime == 0 ? "" : dt(t.soldTime), "sellerInvestTime", dt(t.created),
				"buyerInvestTime", t.soldTime == 0 ? "" : dt(t.soldTime), "buyerleftDays", String.valueOf(leftDays(l)),
				"borrowBearingStartDate", dt(l.startDate), "borrowBearingEndDate", dt(endDate(l)),
				"biddingAmount", f2(t.principal * 100 / l.amount));
	}

	/** Pays for a transfer from the balance and moves the principal to the buyer. */
	Object buy(User u, Trans t) {
		if (t.status != 300 || System.currentTimeMillis() > t.endTime)
			throw fail("M02007", "该转让已结束");
		if (t.sellerId == u.id)
			throw fail("M00004", "不可购买自己出售的转让标");
		if (u.cash < t.price)
			throw fail("M02005", "账户余额不足");
		Loan l = loans.get(t.loanId);
		User seller = user(t.sellerId);
		u.cash = r2(u.cash - t.price);
		flow(u, 6, -t.price, "受让" + l.title);
		seller.cash = r2(seller.cash + t.price - t.fee);
		flow(seller, 6, t.price, "转让" + l.title);
		if (t.fee > 0)
			flow(seller, 7, -t.fee, "转让手续费");
		Invest from = invest(seller, t.investId);
		from.amount = r2(from.amount - t.principal);
		from.transferring = r2(from.transferring - t.principal);
		Invest i = new Invest();
		i.id = nid();
		i.userId = u.id;
		i.loanId = t.loanId;
		i.time = System.currentTimeMillis();
		i.original = i.amount = t.principal;
		i.fromTransfer = true;
		invests.add(0, i);
		t.status = 400;
		t.buyerId = u.id;
		t.soldTime = i.time;
		msg(u, "受让成功", "您已成功受让" + l.title + "，本金" + f2(t.principal) + "元。");
		msg(seller, "转让成功", "您转让的" + l.title + "已售出，到账" + f2(t.price - t.fee) + "元。");
		return m();
	}

	Trans addTransfer(User u, Invest i, double principal, double unitPrice, String prescription) {
		Loan l = loans.get(i.loanId);
		if (i.ty || i.fromTransfer || principal <= 0 || principal % l.unit != 0 || principal > i.amount - i.transferring)
			throw fail("M02001", "转让份数无效");
		Trans t = new Trans();
		t.id = nid();
		t.sellerId = u.id;
		t.investId = i.id;
		t.loanId = i.loanId;
		t.principal = principal;
		t.price = r2(principal * unitPrice);
		t.fee = r2(t.price * SELLER_FEE_PERCENT / 100);
		t.prescription = prescription.isEmpty() ? "3" : prescription;
		t.created = System.currentTimeMillis();
		int days = 3;
		try {
			days = Math.max(1, Integer.parseInt(t.prescription));
		} catch (NumberFormatException e) {
		}
		t.endTime = t.created + days * DAY;
		i.transferring = r2(i.transferring + principal);
		transfers.add(0, t);
		return t;
	}

	Map<String, Object> myTransItem(User u, Invest i, Trans t) {
		Loan l = loans.get(i.loanId);
		long now = System.currentTimeMillis();
		double avail = i.amount - i.transferring;
		return m("investId", i.id, "investorId", String.valueOf(i.id), "loanId", l.id, "title", l.title,
				"transId", t == null ? 0L : t.id, "status", t == null ? 0 : t.status, "amount", t == null ? f2(avail) : f2(t.price),
				"toBeCollectedPrincipal", t == null ? i.amount : t.principal,
				"toBeCollectedInterest", t == null ? interest(i) : r2(t.principal * l.rate / 100 * leftDays(l) / 365),
				"transferableAmount", avail, "transferableInterest", r2(avail * l.rate / 100 * leftDays(l) / 365),
				"transferableShares", (int) (avail / l.unit), "totalShares", (int) (i.amount / l.unit), "minInvestUnit", (long) l.unit,
				"isTransferable", String.valueOf(avail > 0 && !i.fromTransfer && !i.ty), "waitDays", "0", "prescription", "3",
				"sellerFees", t == null ? SELLER_FEE_PERCENT : t.fee, "holdDays", (int) ((now - i.time) / DAY),
				"remainDays", leftDays(l), "termCount", String.valueOf(termDays(l)), "fullDuration", (double) termDays(l),
				"duration", 3, "annualInterestRate", l.rate, "openEndTime", t == null ? 0L : t.endTime, "createTime",
				dt(t == null ? i.time : t.created), "investTime", dt(i.time), "termUnit", String.valueOf(l.termUnit),
				"borrowBearingStartDate", dt(l.startDate), "borrowBearingEndDate", dt(endDate(l)),
				"transferPrice", t == null ? 0.0 : t.price, "transferCycle", String.valueOf(termDays(l)),
				"interest", f2(interest(i)), "investorUserId", String.valueOf(u.id));
	}

	// ---------------------------------------------------------------- seed
	private void seed() {
		long now = started;
		Object[][] ls = { // title, promo, loanType, product, termUnit, termCount, activity, amount, rate, limit
				{ "新手专享30天", "新友专享", 0, 2, 1, 30, 0, 50000.0, 9.0, 50 },
				{ "稳盈宝90天", "", 0, 2, 1, 90, 1, 200000.0, 10.5, 0 },
				{ "月月盈3个月", "", 0, 1, 3, 3, 0, 300000.0, 11.0, 0 },
				{ "季度通180天", "", 0, 2, 1, 180, 0, 500000.0, 12.0, 200 },
				{ "体验标7天", "", 1, 2, 1, 7, 0, 1000000.0, 8.0, 0 } };
		for (Object[] x : ls) {
			Loan l = new Loan();
			l.id = nid();
			l.title = (String) x[0];
			l.promoName = (String) x[1];
			l.loanType = (int) x[2];
			l.productId = (int) x[3];
			l.termUnit = (int) x[4];
			l.termCount = (int) x[5];
			l.activityStatus = (int) x[6];
			l.amount = (double) x[7];
			l.rate = (double) x[8];
			l.shareBuyLimitation = (int) x[9];
			l.tyMax = l.loanType == 1 ? 10000 : 0;
			l.openTime = now - 3600000L;
			l.openEndTime = now + 10 * DAY;
			l.startDate = now;
			l.borrowUsage = "企业经营周转";
			l.description = l.title + "：借款企业经营稳定，还款来源为经营收入。";
			if (l.activityStatus == 1)
				l.rateList.addAll(List.of("0.5", "1.0", "1.5"));
			loans.put(l.id, l);
		}
		exchangeCodes.put("VIP888", new Object[] { 3, 50.0, 5000.0, 0.0, "兑换代金券" });
		exchangeCodes.put("JX2024", new Object[] { 1, 1.0, 20000.0, 1000.0, "兑换加息券" });
		exchangeCodes.put("TY5000", new Object[] { 5, 5000.0, 0.0, 0.0, "兑换体验金" });
		grant = new Object[] { 10000.0, 1, 0.5, 5000.0, 100.0, "满额加息券" };
		// A second platform user whose investment is on the transfer market.
		User s = newUser("13900000000", "abc12345", "zz_seed");
		s.realName = "王小明";
		s.idNo = "110101199001061234"; // passes the app's ID and Luhn checks
		s.cardNo = "6222020200112733445";
		s.bankCode = "102";
		s.bankName = bankName("102");
		s.bankPhone = s.phone;
		s.cardVerified = s.whitelisted = true;
		s.payPwd = "123456";
		s.cash = 100000;
		flow(s, 1, 100000, "充值");
		Invest i = doInvest(s, new ArrayList<>(loans.values()).get(3), 20000, "", false);
		addTransfer(s, i, 5000, 1.0, "3");
		// A user whose card the staff bound by hand (status 5): he confirms it through /bankcard/reverify.
		User h = newUser("13900000005", "abc12345", "zz_manual");
		h.realName = "赵六";
		h.idNo = "11010519491231002X";
		h.cardNo = "6217001234567890122";
		h.bankCode = "105";
		h.bankName = bankName("105");
		h.payPwd = "123456";
		h.manualCard = true;
	}

	User newUser(String phone, String pwd, String nick) {
		User u = new User();
		u.id = nid();
		u.phone = phone;
		u.pwd = pwd;
		u.nick = nick.isEmpty() ? "zz_" + phone : nick;
		u.inviteCode = "Z" + u.id;
		u.regTime = System.currentTimeMillis();
		users.put(phone, u);
		msg(u, "欢迎注册", "欢迎您注册成为平台用户！完成绑卡、验证和设置支付密码即可开始投资。");
		return u;
	}

	// ---------------------------------------------------------------- routes
	private void routes() {
		// ---- account: login, register, passwords, mobile
		pub("/login/userLogin", r -> {
			User u = users.get(r.s("userName"));
			long now = System.currentTimeMillis();
			if (u == null)
				throw new Fail("M01001", "用户名或密码错误", m("surplusNum", -1, "isVerfyCode", 0));
			if (u.lockedUntil > now)
				throw fail("M01003", "密码错误次数过多，账户已锁定，请" + ((u.lockedUntil - now) / 60000 + 1) + "分钟后再试");
			String want = captchas.get(u.phone);
			if (u.pwdFails >= 3 && (want == null || !want.equalsIgnoreCase(r.s("vcode"))))
				throw new Fail("M01006", "请输入正确的图片验证码", m("isVerfyCode", 1, "surplusNum", 5 - u.pwdFails));
			if (!samePwd(u.pwd, r.s("password"))) {
				if (++u.pwdFails >= 5) {
					u.lockedUntil = now + 3 * 3600000L;
					u.pwdFails = 0;
					throw fail("M01003", "密码错误次数过多，账户已锁定3小时");
				}
				captchas.remove(u.phone);
				throw new Fail("M01001", "用户名或密码错误", m("surplusNum", 5 - u.pwdFails, "isVerfyCode", u.pwdFails >= 3 ? 1 : 0));
			}
			u.pwdFails = 0;
			String device = r.s("sourceId");
			for (Session ss : sessions.values()) // a login on another device ends the sessions there (M00012)
				if (ss.u == u && !ss.device.equals(device))
					ss.kicked = true;
			String token = UUID.randomUUID().toString().replace("-", "");
			sessions.put(token, new Session(u, device));
			return userIntro(u, token);
		});
		usr("/login/logout", r -> {
			sessions.remove(r.token);
			return m();
		});
		pub("/login/saveDevice", r -> {
			devices.put(r.s("sourceId"), r.s("deviceNumber"));
			return m("deviceNumber", r.s("deviceNumber"));
		});
		pub("/regist/sendVCodeForAccount", r -> {
			String phone = r.s("phone");
			if (!phone.matches("1\\d{10}"))
				throw fail("M00004", "手机号码格式错误");
			if (users.containsKey(phone))
				throw fail("M00011", "该手机号已注册");
			checkCaptcha(r);
			sendSms(phone, "reg");
			return m();
		});
		pub("/regist/regAccount", r -> {
			String phone = r.s("phone");
			if (users.containsKey(phone))
				throw fail("M00011", "该手机号已注册");
			if (r.s("password").length() < 6)
				throw fail("M00002", "请设置登录密码");
			checkSms(phone, "reg", r.s("phoneVerify"));
			sms.remove(phone + "|reg");
			User u = newUser(phone, r.s("password"), r.s("nickname"));
			Coupon c1 = give(u, 3, 20, 1000, 0, "注册代金券", 30), c2 = give(u, 1, 0.5, 10000, 100, "注册加息券", 30),
					c3 = give(u, 5, 5000, 0, 0, "注册体验金", 30);
			Live v = new Live();
			v.id = nid();
			v.userId = u.id;
			v.time = System.currentTimeMillis();
			v.name = "视频会员月卡";
			v.sub = "新用户专享";
			v.code = "LV" + v.id;
			v.remarks = "凭兑换码在合作方页面兑换，90天内有效。";
			lives.add(v);
			String token = UUID.randomUUID().toString().replace("-", "");
			sessions.put(token, new Session(u, r.s("sourceId")));
			return m("token", token, "userId", u.id, "coupMap",
					m("coupThiMap", List.of(live(v)), "coupMap", List.of(quan(c1, 1, false), quan(c2, 1, false), quan(c3, 1, false))));
		});
		pub("/findPassword/sendVerifyCodeforFindLoginPassword", r -> {
			if (!users.containsKey(r.s("phone")))
				throw fail("M03002", "该手机号未注册");
			checkCaptcha(r);
			sendSms(r.s("phone"), "findpwd");
			return m();
		});
		pub("/findPassword/checkVerifyCodeforFindLoginPassword", r -> {
			checkSms(r.s("phone"), "findpwd", r.s("phoneVerify"));
			return m();
		});
		pub("/findPassword/findLoginPwdByPhone", r -> {
			User u = users.get(r.s("phone"));
			if (u == null)
				throw fail("M03002", "该手机号未注册");
			checkSms(u.phone, "findpwd", r.s("phoneVerify"));
			if (r.s("newPwd").isEmpty())
				throw fail("M03006", "找回登录密码失败");
			sms.remove(u.phone + "|findpwd");
			u.pwd = r.s("newPwd");
			u.pwdFails = 0;
			u.lockedUntil = 0;
			return m();
		});
		usr("/common/sendPhoneVerifyCode", r -> {
			sendSms(r.u.phone, r.s("bussinessType"));
			return m();
		});
		usr("/common/checkVerifyCode", r -> {
			checkSms(r.u.phone, r.s("bussinessType"), r.s("phoneVerify"));
			if (r.s("bussinessType").equals("updatePayPwd"))
				r.u.payResetOk = true;
			return m();
		});
		usr("/common/checkVerifyCodeNew", r -> {
			User u = r.u;
			checkSms(u.phone, r.s("bussinessType").isEmpty() ? "updatePayPwd" : r.s("bussinessType"), r.s("phoneVerify"));
			if (u.idNo == null || !u.idNo.equalsIgnoreCase(r.s("idCardNo")))
				throw fail("M03010", "身份证号错误");
			if (!Objects.equals(u.cardNo, r.s("bankCardNo").replace(" ", "")))
				throw fail("M00004", "银行卡号错误");
			u.payResetOk = true;
			return m();
		});
		usr("/updatePassword/reSetLoginPassword", r -> {
			checkSms(r.u.phone, "updateLonPwd", r.s("phoneVerify"));
			if (r.s("newPwd").isEmpty())
				throw fail("M03007", "修改登录密码失败");
			sms.remove(r.u.phone + "|updateLonPwd");
			r.u.pwd = r.s("newPwd");
			return m();
		});
		usr("/updatePayPassword/resetPayPwdPhone", r -> {
			User u = r.u;
			if (!u.payResetOk)
				throw fail("M03008", "请先完成身份验证");
			if (samePwd(u.pwd, r.s("newPayPwd")))
				throw fail("M03011", "支付密码不能与登录密码相同");
			u.payPwd = r.s("newPayPwd");
			u.payResetOk = false;
			u.payFails = 0;
			return m();
		});
		usr("/updateMobile/sendVerifyCodeforNewMobile", r -> {
			if (users.containsKey(r.s("phone")))
				throw fail("M00011", "该手机号已注册");
			checkCaptcha(r);
			sendSms(r.s("phone"), "newmobile");
			return m();
		});
		usr("/updateMobile/checkNewMobileVerifyCode", r -> {
			checkSms(r.s("newPhone"), "newmobile", r.s("newPhoneVerify"));
			r.u.newPhoneOk = r.s("newPhone");
			return m();
		});
		usr("/updateMobile/checkVerifyCodeforNewMobile", r -> {
			checkSms(r.u.phone, "updatePhone1", r.s("oldPhoneVerify"));
			checkSms(r.s("newPhone"), "newmobile", r.s("newPhoneVerify"));
			return changePhone(r.u, r.s("newPhone"));
		});
		usr("/updateMobile/checkVerifyCodeforUpdateMobile", r -> {
			if (!r.u.mobileChangeOk)
				throw fail("M03009", "请先完成身份验证");
			checkSms(r.s("newPhone"), "newmobile", r.s("newPhoneVerify"));
			return changePhone(r.u, r.s("newPhone"));
		});
		usr("/updateMobile/updateMobileByPayPwd", r -> {
			User u = r.u;
			if (u.idNo == null || !u.idNo.equalsIgnoreCase(r.s("idCard")))
				throw fail("M03010", "身份证号错误");
			if (!Objects.equals(u.cardNo, r.s("cardNo").replace(" ", "")))
				throw fail("M00004", "银行卡号错误");
			checkPay(u, r.s("payPwd"));
			u.mobileChangeOk = true;
			return m();
		});
		pub("/updateMobile/sendBankVerCode", r -> {
			String phone = r.s("mobileNo");
			sendSms(phone, "bank");
			String t = UUID.randomUUID().toString();
			phoneTokens.put(phone, t);
			return m("phoneToken", t);
		});
		usr("/updateMobile/updateMobileByBankCheck", r -> {
			User u = r.u;
			if (!Objects.equals(u.realName, r.s("userName")) || u.idNo == null || !u.idNo.equalsIgnoreCase(r.s("idCard"))
					|| !Objects.equals(u.cardNo, r.s("bankCard").replace(" ", "")))
				throw fail("M00004", "银行卡信息验证失败");
			checkSms(r.s("phone"), "bank", r.s("phoneVerifyCode"));
			if (!r.s("newPhone").equals(u.newPhoneOk))
				throw fail("M03009", "请先验证新手机号");
			return changePhone(u, r.s("newPhone"));
		});

		// ---- user info
		usr("/user/userMessage", r -> userIntro(r.u, r.token));
		usr("/myAccount/accountMessage", r -> {
			User u = r.u;
			return m("phone", u.phone, "isPayPwd", String.valueOf(u.payPwd != null), "nickName", u.nick,
					"realName", Objects.toString(u.realName, ""), "idNo", Objects.toString(u.idNo, ""), "status", status(u),
					"inviteCode", u.inviteCode);
		});
		usr("/evaluation/check", r -> {
			User u = r.u;
			Map<String, Object> cd = m("isNeedEvaluation", u.riskType == null ? 1 : 0, "mainSwitch", "1");
			if (u.riskType != null)
				cd.put("riskEvaluation", m("riskType", u.riskType, "remainAppraiseTimes", u.evalTimes));
			return cd;
		});
		usr("/evaluation/evaluation", r -> {
			User u = r.u;
			if (u.evalTimes <= 0)
				throw fail("M00004", "评测次数已用完");
			double pt = r.d("appraisePoint");
			u.riskType = pt <= 30 ? "保守型" : pt <= 60 ? "稳健型" : "积极型";
			u.evalTimes--;
			return m("riskType", u.riskType);
		});

		// ---- bank cards and registration steps
		pub("/payment/getAuthType", r -> "3");
		pub("/bank/getBankCodes", r -> m("show_bankCode_first", banks(false), "show_bankCode_other", new ArrayList<>()));
		pub("/bank/getBankCodesForQuickPay", r -> m("show_bankCode_first", banks(true), "show_bankCode_other", new ArrayList<>()));
		pub("/bankcard/getBankList", r -> {
			List<Object> l = new ArrayList<>();
			for (String[] b : BANKS)
				l.add(m("bankCode", Integer.parseInt(b[0]), "bankName", b[1]));
			return l;
		});
		pub("/bank/getBankListById", r -> {
			String key = r.s("bankCodeKey"), code = key.contains("_") ? key.substring(0, key.indexOf('_')) : key,
					word = key.contains("_") ? key.substring(key.indexOf('_') + 1) : "";
			List<Object> l = new ArrayList<>();
			for (String[] c : CITIES) {
				String name = bankName(code) + c[2].replace("市", "") + "分行";
				if (name.contains(word))
					l.add(m("bankName", name, "bankId", code + "-" + c[1]));
			}
			return l;
		});
		pub("/area/getAllProvinceinfo", r -> {
			List<Object> l = new ArrayList<>();
			for (String[] p : PROVINCES)
				l.add(m("pifCode", p[0], "pifName", p[1]));
			return l;
		});
		pub("/area/getCityinfoByPcode", r -> {
			List<Object> l = new ArrayList<>();
			for (String[] c : CITIES)
				if (c[0].equals(r.s("pcode")))
					l.add(m("citCode", c[1], "citName", c[2]));
			return l;
		});
		usr("/regist/getIsVerify", r -> m("isVerify", true, "phone", r.u.phone));
		usr("/regist/sendVCodeForBindBank", r -> {
			sendSms(r.u.phone, "bind");
			return m();
		});
		usr("/regist/bindBank", r -> {
			User u = r.u;
			if (u.cardVerified)
				throw fail("M00004", "已绑定银行卡");
			checkSms(u.phone, "bind", r.s("phoneVerify"));
			bindCard(u, r, false);
			u.bankPhone = u.phone;
			u.branchId = r.s("accountBankId");
			u.branchName = u.bankName + s(u.city).replace("市", "") + "分行";
			return m("coupThiMap", new ArrayList<>(), "coupMap", new ArrayList<>());
		});
		usr("/regist/backForBindBank", r -> {
			User u = r.u;
			return m("realName", s(u.realName), "idNo", s(u.idNo), "isArea", "0", "cardNo", s(u.cardNo), "bankCode", s(u.bankCode),
					"bankName", s(u.bankName), "accountBankId", s(u.branchId), "accountBankName", s(u.branchName),
					"bankProvince", s(u.province), "provinceCode", s(u.provinceCode), "bankCity", s(u.city), "cityCode", s(u.cityCode));
		});
		usr("/regist/getVBankInfo", r -> m("bankName", s(r.u.bankName), "cardNo", mask(r.u.cardNo)));
		usr("/regist/sendVCodeForPayPwd", r -> {
			sendSms(r.u.phone, "paypwd");
			return m();
		});
		usr("/regist/registPayPwd", r -> {
			User u = r.u;
			checkSms(u.phone, "paypwd", r.s("phoneVerify"));
			if (!r.s("payPwd").matches("\\d{6}"))
				throw fail("M00004", "支付密码须为6位数字");
			if (samePwd(u.pwd, r.s("payPwd")))
				throw fail("M03011", "支付密码不能与登录密码相同");
			u.payPwd = r.s("payPwd");
			u.payFails = 0;
			return m();
		});
		H sendVerCode = r -> {
			String phone = r.s("mobileNo");
			if (!phone.matches("1\\d{10}"))
				throw fail("M00004", "银行预留手机号错误");
			sendSms(phone, "bank");
			String t = UUID.randomUUID().toString();
			phoneTokens.put(phone, t);
			return m("phoneToken", t, "merOrderId", "MO" + nid(), "custId", "CU" + (r.u == null ? 0 : r.u.id));
		};
		usr("/bankcard/sendVerCode", sendVerCode);
		usr("/bankcard/verify", r -> {
			User u = r.u;
			if (u.cardVerified)
				throw fail("M00004", "已绑定银行卡");
			bindCard(u, r, true);
			payPwdSetOrCheck(u, r.s("paymentPassword"));
			return m("coupThiMap", new ArrayList<>(), "coupMap", new ArrayList<>());
		});
		usr("/bankcard/reverify", r -> {
			User u = r.u;
			if (u.cardNo == null)
				throw fail("M00008", "请先绑定银行卡");
			checkPay(u, r.s("payPassword"));
			bindCard(u, r, true);
			u.manualCard = false;
			return m();
		});
		H cardInfo = r -> {
			User u = r.u;
			return m("userId", (int) u.id, "realName", s(u.realName), "idNo", s(u.idNo), "cardNo", s(u.cardNo),
					"maskCardNo", mask(u.cardNo), "bankCode", s(u.bankCode), "bankName", s(u.bankName),
					"bankProvince", s(u.province), "provinceCode", s(u.provinceCode), "bankCity", s(u.city),
					"cityCode", s(u.cityCode), "protocol", false, "protocolTime", dt(u.regTime), "needVerified", !u.cardVerified,
					"completedArea", u.cityCode != null && !u.cityCode.isEmpty(), "minIntervalShow", (int) MIN_CHARGE + "元",
					"maxIntervalShow", (int) (MAX_CHARGE / 10000) + "万元", "minInterval", f2(MIN_CHARGE), "maxInterval", f2(MAX_CHARGE));
		};
		usr("/bankcard/getUserBankcardInfo", cardInfo);
		usr("/payment/checkAuth", r -> {
			Map<String, Object> cd = m("minIntervalShow", (int) MIN_CHARGE + "元", "maxIntervalShow", (int) (MAX_CHARGE / 10000) + "万元",
					"minInterval", f2(MIN_CHARGE), "maxInterval", f2(MAX_CHARGE), "bankName", s(r.u.bankName),
					"bankCode", s(r.u.bankCode), "cardNo", s(r.u.cardNo), "protocol", "1", "cash", f2(r.u.cash),
					"phone", s(r.u.bankPhone == null ? r.u.phone : r.u.bankPhone),
					"completedArea", r.u.cityCode != null && !r.u.cityCode.isEmpty());
			return cd;
		});
		usr("/charge/queryCharge", r -> m("cash", f2(r.u.cash), "bankName", s(r.u.bankName), "bankCode", s(r.u.bankCode),
				"cardNo", s(r.u.cardNo), "protocol", 1, "minIntervalShow", (int) MIN_CHARGE + "元",
				"maxIntervalShow", (int) (MAX_CHARGE / 10000) + "万元", "minInterval", MIN_CHARGE, "maxInterval", MAX_CHARGE,
				"phone", s(r.u.bankPhone == null ? r.u.phone : r.u.bankPhone)));
		usr("/charge/getCashData", r -> m("bankName", s(r.u.bankName), "cardNo", mask(r.u.cardNo), "amount", f2(r.u.cash)));
		usr("/rechargewhitelist/judge", r -> m("rechargeWhitelistFlag", r.u.whitelisted ? 1 : 0));
		usr("/rechargewhitelist/whiteListCheck", r -> {
			User u = r.u;
			if (u.cardNo == null)
				throw fail("M00008", "请先绑定银行卡");
			if (!r.s("phone").equals(u.bankPhone))
				throw fail("M00004", "手机号与银行预留手机号不一致");
			checkSms(r.s("phone"), "bank", r.s("phoneVerifyCode"));
			u.whitelisted = true;
			return m();
		});

		// ---- money: recharge, withdraw, records
		usr("/payment/recharge", r -> {
			User u = r.u;
			if (!u.cardVerified)
				throw fail("M00008", "请先绑定银行卡");
			checkPay(u, r.s("payPwd"));
			double a = r.d("chargeAmount");
			recharge(u, a, "快捷充值");
			return chargeReply(u, a);
		});
		usr("/payment/verifyAndRecharge", r -> {
			User u = r.u;
			if (r.s("cardNo").isEmpty()) { // the registration step: a small recharge verifies the bound card
				if (u.cardNo == null)
					throw fail("M00008", "请先绑定银行卡");
				double a = r.d("amount");
				recharge(u, a, "验证充值");
				u.cardVerified = true;
				return m();
			}
			bindCard(u, r, true);
			payPwdSetOrCheck(u, r.s("payPwd"));
			double a = r.d("chargeAmount");
			recharge(u, a, "绑卡充值");
			return chargeReply(u, a);
		});
		usr("/payment/withdraw", r -> {
			User u = r.u;
			if (!u.cardVerified)
				throw fail("M00008", "请先绑定银行卡");
			double a = r.d("amount");
			if (a <= 0)
				throw fail("M00004", "请输入正确的提现金额");
			checkPay(u, r.s("payPwd"));
			if (a > u.cash)
				throw fail("M02005", "可提现余额不足");
			if (!r.s("cityCode").isEmpty())
				setArea(u, r);
			u.cash = r2(u.cash - a);
			flow(u, 2, -a, "提现至" + u.bankName + "尾号" + u.cardNo.substring(u.cardNo.length() - 4));
			msg(u, "提现申请成功", "您已提现" + f2(a) + "元，预计1个工作日内到账。");
			// AccountTiXianActivity toasts em on success, so this reply carries a message.
			throw new Fail(OK, "提现申请已提交，预计1个工作日内到账", m("amount", f2(a), "cash", f2(u.cash)));
		});
		usr("/user/moneyRecordList", r -> {
			int type = r.i("type", 0);
			List<Object> rows = new ArrayList<>();
			for (Flow f : flows)
				if (f.userId == r.u.id && (type == 0 || f.type == type))
					rows.add(flowJson(f));
			Map<String, Object> cd = m();
			page(rows, r, cd, "recordList");
			return cd;
		});
		usr("/user/moneyRecordDetail", r -> {
			for (Flow f : flows)
				if (f.userId == r.u.id && f.id == r.l("id"))
					return flowJson(f);
			throw fail("M00004", "记录不存在");
		});

		// ---- loans and investing
		pub("/loan/getLoanList", r -> {
			Map<String, Object> cd = m("systemTime", dt(System.currentTimeMillis()), "promotionLst",
					List.of(m("promoType", "1", "promoName", "新友专享")));
			List<Object> all = new ArrayList<>();
			for (Loan l : loans.values())
				all.add(loanIntro(l));
			page(all, r, cd, "loanList");
			return cd;
		});
		H loanDetail = r -> {
			Loan l = loan(r.l("loanId"));
			Map<String, Object> o = loanIntro(l);
			if (r.u != null && !r.s("investorId").isEmpty())
				o.putAll(investIntro(invest(r.u, r.l("investorId"))));
			o.putAll(m("maxInvestorNum", 0, "maxInvestUnit", l.shareBuyLimitation, "shareBuyLimitation", l.shareBuyLimitation,
					"extraIncome", 0.0, "rateList", l.rateList, "couponModelTypeId", "",
					"borrowUsage", l.borrowUsage, "security", "本息保障计划", "cash", r.u == null ? "0.00" : f2(r.u.cash),
					"loanStatement", "到期一次性还本付息", "description", l.description,
					"dictList", js(List.of(m("value", "实地尽职调查"), m("value", "第三方资金托管"), m("value", "风险准备金保障")))));
			return o;
		};
		pub("/loan/getLoanDetail", loanDetail);
		pub("/loan/calulator", r -> {
			Loan l = loan(r.l("loanId"));
			double a = r.d("amount"), in = 0, left = a;
			List<Object> rows = new ArrayList<>();
			int n = 0;
			for (double[] ph : schedule(l, a, 0)) {
				in += ph[1];
				left -= ph[2];
				rows.add(m("phaseNumber", String.valueOf(++n), "beginDate", dt((long) ph[3]), "endDate", dt((long) ph[4]),
						"termcount", String.valueOf((int) ph[0]), "repayDate", String.valueOf((long) ph[4]),
						"plannedTermAmount", f2(ph[1] + ph[2]), "plannedTermInterest", f2(ph[1]), "plannedTermPrincipal", f2(ph[2]),
						"termRemainingPrincipal", f2(left), "termRemainingInterest", "0.00"));
			}
			return m("allTermcount", String.valueOf(n), "allPrincipal", f2(a), "allInterest", f2(in), "allAmount", f2(a + in),
					"repayPhaseDataList", rows);
		});
		pub("/loan/getCorporationMain", r -> {
			loan(r.l("loanId"));
			return m("institutionCode", 1, "isCurrentFinanceRepReal", 1, "isPremisesPlaceVerify", 1, "taxRegCertificate", 1,
					"businessLicense", 1, "isCreditGrantInBank", 0, "legalRepresentName", 1, "creditGrantingMode", "信用",
					"financerExperienceDate", "5年");
		});
		pub("/loan/getAgreementDetail", r -> {
			Loan l = loan(r.l("id"));
			return m("id", l.id, "title", "《" + l.title + "借款协议》", "createTime", dt(l.openTime), "content",
					"出借人通过平台向借款人出借资金，借款期限" + termDays(l) + "天，年化利率" + l.rate + "%，到期还本付息。");
		});
		usr("/loan/getInvestList", r -> {
			int type = r.i("investType", 0);
			List<Object> rows = new ArrayList<>();
			for (Invest i : invests)
				if (i.userId == r.u.id && ((i.amount > 0) == (type == 0)))
					rows.add(investIntro(i));
			Map<String, Object> cd = m();
			page(rows, r, cd, "investList");
			return cd;
		});
		usr("/loan/queryInvestorPhaseList", r -> {
			Invest i = invest(r.u, r.l("investorId"));
			Loan l = loans.get(i.loanId);
			List<Object> rows = new ArrayList<>();
			double left = i.amount;
			int n = 0;
			for (double[] ph : schedule(l, i.amount, i.extraRate)) {
				left -= ph[2];
				rows.add(m("id", (int) (i.id * 10 + n), "loanId", (int) l.id, "borrowerId", 1, "investorId", (int) i.id,
						"loanInvestorId", (int) i.id, "phaseNumber", ++n, "dueDate", (long) ph[4], "isRepaid", 1, "repayDate", 0L,
						"overDueDays", 0, "plannedTermAmount", f2(ph[1] + ph[2]), "plannedTermInterest", f2(ph[1]),
						"plannedTermPrincipal", f2(ph[2]), "termRemainingPrincipal", f2(left), "repaidAmount", "0.00",
						"repaidPrincipal", "0.00", "repaidInterest", "0.00", "overDueFee", "0.00", "overDueInterest", "0.00"));
			}
			return m("investorPhaseList", rows, "recordCount", rows.size(), "pageCount", 1);
		});
		usr("/invest/balanceInvest", r -> invest(r, false, false));
		usr("/invest/rechargeAndInvest", r -> {
			if (!r.u.cardVerified)
				throw fail("M00008", "请先绑定银行卡");
			return invest(r, false, true);
		});
		usr("/invest/verifyAndInvest", r -> invest(r, true, true));
		usr("/invest/reverifyAndInvest", r -> invest(r, true, true));
		usr("/coupon/investExperience", r -> {
			User u = r.u;
			Loan l = loan(r.l("loanId"));
			if (l.loanType != 1)
				throw fail("M00004", "仅体验标可使用体验金");
			if (u.payPwd != null)
				checkPay(u, r.s("zfmm"));
			Coupon c = coupon(u, r.s("couponCode"));
			if (!usable(c, l, c.value))
				throw fail("M00004", "体验金不可用");
			if (c.value > l.amount - l.bidding)
				throw fail("M02004", "标的剩余可投金额不足");
			Invest i = new Invest();
			i.id = nid();
			i.userId = u.id;
			i.loanId = l.id;
			i.time = System.currentTimeMillis();
			i.original = i.amount = c.value;
			i.ty = true;
			invests.add(0, i);
			l.bidding += c.value;
			c.status = 2;
			c.usedTime = i.time;
			c.usedOn = l.title;
			c.extraIncome = interest(i);
			msg(u, "体验金投资成功", "您已使用" + f2(c.value) + "元体验金投资" + l.title + "，到期收益" + f2(c.extraIncome) + "元。");
			return m("investId", String.valueOf(i.id));
		});

		// ---- coupons
		usr("/coupon/findAllCouponByUser", r -> {
			Map<String, Object> cd = m();
			page(couponList(r.u, r.i("status", 1), null, 0, false), r, cd, "investList");
			cd.put("pageCount", String.valueOf(cd.get("pageCount")));
			return cd;
		});
		usr("/coupon/findcouponThirdByUser", r -> { // type 1 valid, 2 invalid (past its 90 days)
			boolean valid = r.i("type", 1) == 1;
			long now = System.currentTimeMillis();
			List<Object> rows = lives.stream().filter(v -> v.userId == r.u.id && (v.time + 90 * DAY > now) == valid).map(this::live)
					.collect(Collectors.toList());
			Map<String, Object> cd = m();
			page(rows, r, cd, "quanList");
			cd.put("pageCount", String.valueOf(cd.get("pageCount")));
			return cd;
		});
		usr("/loan/getAllCouponListByUserId", r -> {
			Loan l = loan(r.l("loanId"));
			Map<String, Object> cd = m();
			page(couponList(r.u, r.i("status", 1), l, r.d("amount"), false), r, cd, "couponList");
			return cd;
		});
		usr("/coupon/getTyCodeList", r -> {
			Loan l = loans.values().stream().filter(x -> x.loanType == 1).findFirst().orElseThrow();
			Map<String, Object> cd = m();
			page(couponList(r.u, r.i("status", 1), l, 0, true), r, cd, "couponList");
			return cd;
		});
		usr("/coupon/exchangecouponcode", r -> {
			String code = r.s("couponCode").toUpperCase(Locale.ROOT);
			Object[] x = exchangeCodes.get(code);
			if (x == null || r.u.usedCodes.contains(code))
				throw fail("M00004", "兑换码无效或已使用");
			r.u.usedCodes.add(code);
			Coupon c = give(r.u, (int) x[0], (double) x[1], (double) x[2], (double) x[3], (String) x[4], 30);
			return m("coupon", quan(c, 1, false));
		});
		usr("/account/getCouponCanInvestLoans", r -> {
			Coupon c = null;
			for (Coupon x : coupons)
				if (x.userId == r.u.id && x.id == r.l("id"))
					c = x;
			if (c == null)
				throw fail("M00004", "优惠券不存在");
			List<Object> rows = new ArrayList<>();
			for (Loan l : loans.values())
				if (l.status == 300 && (c.type == 5) == (l.loanType == 1))
					rows.add(loanIntro(l));
			return m("loanList", rows);
		});

		// ---- messages
		usr("/message/getNoReadMsg", r -> m("msgNotRCCount", String.valueOf(unread(r.u))));
		usr("/message/getMsgList", r -> {
			List<Object> rows = new ArrayList<>();
			for (Msg x : msgs)
				if (x.userId == r.u.id)
					rows.add(m("id", (int) x.id, "sender", 0, "senderName", "系统消息", "title", x.title, "isread", x.read,
							"sendtime", dt(x.time), "messageType", 1, "timeOrder", 0));
			Map<String, Object> cd = m();
			page(rows, r, cd, "messageList");
			cd.put("msgNotRCCount", String.valueOf(unread(r.u)));
			return cd;
		});
		usr("/message/getMsgDetail", r -> {
			for (Msg x : msgs)
				if (x.userId == r.u.id && x.id == r.l("innerMailId")) {
					x.read = true;
					return m("msgNotRCCount", String.valueOf(unread(r.u)), "MessageText",
							m("id", x.id, "title", x.title, "content", x.content, "sendtime", dt(x.time)));
				}
			throw fail("M00004", "消息不存在");
		});

		// ---- lottery
		usr("/userLottery/getLotteryList", r -> {
			List<Object> rows = new ArrayList<>();
			for (Loan l : loans.values()) {
				int n = chances(r.u, l);
				if (n > 0) {
					int used = drawsOf(r.u, l.id).size();
					boolean ended = System.currentTimeMillis() > l.openEndTime;
					rows.add(m("loanId", l.id, "title", l.title, "lotteryCount", n, "lotteryUse", used, "endTime", dt(l.openEndTime),
							"status", ended ? 1 : 0));
				}
			}
			Map<String, Object> cd = m();
			page(rows, r, cd, "recordList");
			return cd;
		});
		usr("/userLottery/getUserPrizeNum", r -> {
			Loan l = loan(r.l("loanId"));
			return m("prizeNum", chances(r.u, l) - drawsOf(r.u, l.id).size());
		});
		usr("/userLottery/doFreePrizeDraw", r -> {
			User u = r.u;
			Loan l = loan(r.l("loanId"));
			int left = chances(u, l) - drawsOf(u, l.id).size();
			if (left <= 0)
				throw fail("M00004", "您的摇奖机会已用完");
			if (System.currentTimeMillis() > l.openEndTime)
				throw fail("M02007", "摇奖已结束");
			int times = "1".equals(r.s("allPrize")) ? left : 1;
			String best = "";
			double sum = 0;
			for (int k = 0; k < times; k++) {
				Draw d = new Draw();
				d.id = nid();
				d.userId = u.id;
				d.loanId = l.id;
				d.time = System.currentTimeMillis();
				d.rate = rnd.nextInt(10) < 6 && !l.rateList.isEmpty() ? l.rateList.get(rnd.nextInt(l.rateList.size())) : "";
				if (!d.rate.isEmpty()) {
					d.prizeAmount = r2(investedIn(u, l.id) * Double.parseDouble(d.rate) / 100 * termDays(l) / 365);
					sum += Double.parseDouble(d.rate);
					if (best.isEmpty() || Double.parseDouble(d.rate) > Double.parseDouble(best))
						best = d.rate;
				}
				draws.add(d);
			}
			return m("allPrize", times == left ? 1 : 0, "isLottery", best.isEmpty() ? 1 : 0, "addLotteryRate", best,
					"prizeSum", String.valueOf(r2(sum)), "haveCount", left - times);
		});
		usr("/userLottery/getPrizeList", r -> {
			User u = r.u;
			Loan l = loan(r.l("loanId"));
			List<Draw> ds = drawsOf(u, l.id);
			List<Object> rows = new ArrayList<>();
			int n = 0, wins = 0;
			double total = 0;
			for (Draw d : ds) {
				n++;
				if (!d.rate.isEmpty()) {
					wins++;
					total += d.prizeAmount;
				}
				rows.add(m("lotteryResult", d.rate.isEmpty() ? "未中奖" : "加息" + d.rate + "%", "countNum", n,
						"corrAmount", f2(investedIn(u, l.id)), "origInterestRate", String.valueOf(l.rate),
						"prizeInterestRate", d.rate.isEmpty() ? "0" : d.rate,
						"resultInterestRate", String.valueOf(l.rate + (d.rate.isEmpty() ? 0 : Double.parseDouble(d.rate))),
						"prizeInterestAmount", f2(d.prizeAmount)));
			}
			Map<String, Object> cd = m("totalPrizeCount", wins, "totalPrizeInterestAmount", r2(total), "doneLotteryTimes", ds.size(),
					"remainLotteryTimes", chances(u, l) - ds.size(), "minInvestUnit", l.unit, "loanTitle", l.title,
					"lotteryEndTime", dt(l.openEndTime));
			page(rows, r, cd, "prizeList");
			return cd;
		});
		usr("/common/getDrawPrizeChance", r -> {
			int left = 0;
			for (Loan l : loans.values())
				left += chances(r.u, l) - drawsOf(r.u, l.id).size();
			double a = r.s("investAmount").isEmpty() ? 0 : r.d("investAmount");
			return m("canDoCount", left, "alertFlag", left > 0 ? 2 : 0, "investDrawPrizeCount", left > 0 ? Math.max(1, (int) (a / 1000)) : 0);
		});
		pub("/common/getActivityEurocupInfo", r -> {
			List<Object> rows = new ArrayList<>();
			for (Loan l : loans.values())
				if (l.activityStatus == 1)
					rows.add(m("loanId", (int) l.id, "title", l.title, "endTime", dt(l.openEndTime), "goals", "0"));
			return m("EurocupInfoList", rows);
		});
		usr("/common/getPraiseListByLoanIdAndUserId", r -> {
			List<Object> rows = new ArrayList<>();
			double sum = 0;
			int n = 0;
			for (Draw d : drawsOf(r.u, r.l("loanId")))
				if (!d.rate.isEmpty()) {
					sum += d.prizeAmount;
					rows.add(m("addLotteryRate", d.rate, "countNum", String.valueOf(++n), "extraLotteryAmounts", f2(d.prizeAmount),
							"lotteryAmounts", f2(d.prizeAmount), "raisingInterestRate", d.rate));
				}
			return m("praiseList", rows, "extraLotteryAmountSum", f2(sum));
		});

		// ---- transfers
		pub("/transLoan/getTransLoanList", r -> {
			List<Object> rows = new ArrayList<>();
			for (Trans t : transfers)
				if (t.status != 700) {
					Map<String, Object> tl = transLoan(t);
					Loan l = loans.get(t.loanId);
					rows.add(m("transId", t.id, "title", l.title, "realRate", tl.get("realRate"), "amount", f2(t.price),
							"leftDays", tl.get("leftDays"), "status", t.status, "ONT", tl.get("ONT"),
							"toBeCollectedPrincipal", f2(t.principal), "toBeCollectedInterest", f2((double) tl.get("toBeCollectedInterest")),
							"borrowBearingEndDate", endDate(l), "borrowBearingStartDate", dt(l.startDate), "openEndTime", t.endTime,
							"transferDays", String.valueOf(leftDays(l)), "transferableDays", String.valueOf(leftDays(l)),
							"allDays", String.valueOf(termDays(l))));
				}
			Map<String, Object> cd = m("systemTime", dt(System.currentTimeMillis()));
			page(rows, r, cd, "transloanList");
			return cd;
		});
		pub("/transLoan/getTransLoanDetail", r -> {
			Trans t = trans(r.l("transId"));
			Loan l = loans.get(t.loanId);
			return m("title", l.title, "amount", l.amount, "annualInterestRate", l.rate, "loanId", l.id, "productId", l.productId,
					"termCount", String.valueOf(l.termCount), "termUnit", String.valueOf(l.termUnit),
					"borrowBearingStartDate", dt(l.startDate), "borrowBearingEndDate", dt(endDate(l)), "borrowUsage", l.borrowUsage,
					"description", l.description, "loanStatement", "转让债权本金" + f2(t.principal) + "元，剩余期限" + leftDays(l) + "天。",
					"dictList", js(List.of(m("value", "债权转让"), m("value", "本息保障计划"))), "prdCode", "ZZ" + l.id,
					"isSlefTransLoan", r.u != null && r.u.id == t.sellerId ? "0" : "1", "transLoan", transLoan(t));
		});
		usr("/transLoan/getTransList", r -> {
			String st = r.s("status");
			List<Object> rows = new ArrayList<>();
			if (st.equals("transLoanable")) {
				for (Invest i : invests)
					if (i.userId == r.u.id && !i.ty && !i.fromTransfer && i.amount - i.transferring > 0)
						rows.add(myTransItem(r.u, i, null));
			} else
				for (Trans t : transfers)
					if (t.sellerId == r.u.id && ((t.status == 300) == st.equals("transLoaning")))
						rows.add(myTransItem(r.u, invest(r.u, t.investId), t));
			Map<String, Object> cd = m();
			page(rows, r, cd, "transloanList");
			return cd;
		});
		usr("/trans/isTransferLoan", r -> {
			Invest i = invest(r.u, r.l("investId"));
			if (i.ty || i.fromTransfer || i.amount - i.transferring <= 0)
				throw fail("M02001", "该投资暂不可转让");
			return m();
		});
		usr("/transLoan/TransferLoanAdd", r -> {
			User u = r.u;
			Invest i = invest(u, r.l("investorId"));
			checkPay(u, r.s("payPassword"));
			double unit = loans.get(i.loanId).unit;
			Trans t = addTransfer(u, i, r2(r.d("transShares") * unit), r.d("price"), r.s("prescription"));
			msg(u, "转让发布成功", "您的" + loans.get(i.loanId).title + "转让已发布，转让价格" + f2(t.price) + "元。");
			return m("transId", t.id, "errorCount", 0, "payNum", 5);
		});
		usr("/transLoan/CancelTransferLoan", r -> {
			Trans t = trans(r.l("transId"));
			if (t.sellerId != r.u.id || t.status != 300)
				throw fail("M00004", "该转让不可撤销");
			t.status = 700;
			Invest i = invest(r.u, t.investId);
			i.transferring = r2(i.transferring - t.principal);
			return m();
		});
		usr("/investTrans/trans", r -> {
			Trans t = trans(r.l("transId"));
			checkPay(r.u, r.s("payPassport"));
			return buy(r.u, t);
		});
		usr("/investTrans/investTrans_yuebz", r -> {
			Trans t = trans(r.l("transId"));
			checkPay(r.u, r.s("payPassport"));
			if (!r.u.cardVerified)
				throw fail("M00008", "请先绑定银行卡");
			recharge(r.u, r.d("rechgAmount"), "受让充值");
			return buy(r.u, t);
		});
		usr("/investTrans/investTrans_wbk", r -> {
			User u = r.u;
			Trans t = trans(r.l("transLoanId"));
			bindCard(u, r, true);
			payPwdSetOrCheck(u, r.s("payPassport"));
			if (u.cash < t.price)
				recharge(u, r2(t.price - u.cash), "受让充值");
			return buy(u, t);
		});

		// ---- app shell: version, banners, alerts, start image, games, shares
		pub("/appVersion/getAppVersion", r -> offeredUpdate == null ? m("remark", "当前已是最新版本", "appVersion",
				r.s("app_version").isEmpty() ? "1.0" : r.s("app_version"), "appPath", r.host + "/pic/app.apk", "isUpdate", "2")
				: m("remark", "新版本9.9：优化投资体验", "appVersion", "9.9", "appPath", r.host + "/pic/app.apk", "isUpdate", offeredUpdate));
		pub("/picSetting/getPicList", r -> {
			List<Object> l = new ArrayList<>();
			String[] links = { "/common/activity-rateList", "/common/getLotteryInfo", "/common/activity-olympicTwo" };
			for (int k = 0; k < 3; k++)
				l.add(m("picFileName", "banner" + (k + 1) + ".png", "type", 1, "value", "", "picLinkUrl", r.host + links[k],
						"clickAutoLogin", 1));
			return m("host", r.host, "filePath", "/pic/", "picList", l);
		});
		pub("/picSetting/getAppStartImg", r -> m("imageUrl", r.host + "/pic/start.png"));
		pub("/common/getAlertSettingType", r -> m("index", true, "register", true, "bindCard", true, "recharge", true, "invest", true));
		pub("/common/getAlertSetting", r -> {
			int op = r.i("operateType", 1);
			Loan open = loans.values().stream().filter(l -> l.status == 300 && l.loanType == 0).findFirst().orElse(null);
			boolean toLoan = op == 5 && open != null;
			return m("flag", true, "id", "alert" + op, "operateType", op, "picUrl", r.host + "/pic/alert" + op + ".png",
					"picLinkUrl", r.host + "/common/activity-rateList", "picLinkType", toLoan ? 2 : 0,
					"loanId", toLoan ? open.id : 0L, "limitCountType", "day", "limitCount", 1);
		});
		pub("/common/getActivityUrlConfig", r -> m("ActivityUrlList",
				List.of(m("activityName", "加息活动", "url", r.host + "/common/activity-rateList"))));
		pub("/gameSetting/getGameSettingList", r -> m("gameList",
				List.of(m("gameLinkUrl", r.host + "/common/getLotteryInfo", "gameTitle", "幸运摇奖"))));
		pub("/common/shareRecordByActivity", r -> m("activityType", r.s("activityType")));
		usr("/sm/score/query", r -> m("list", new ArrayList<>()));
		usr("/sm/wk/query", r -> m("list", new ArrayList<>()));

		String[][] pg = { { "/common/getService", "服务协议", "本协议约定平台与用户之间关于银行卡绑定与资金托管服务的权利义务。" },
				{ "/common/getSSOPage", "注册服务协议", "用户注册即表示同意平台的注册服务协议及隐私政策。" },
				{ "/common/getProtocolPage", "快捷支付服务协议", "快捷支付由合作银行提供，充值资金实时到账。" },
				{ "/common/getLotteryInfo", "摇奖说明", "投资活动标的每满1000元获得1次摇奖机会，中奖可获加息。" },
				{ "/common/activity-rateList", "加息活动", "活动期间投资指定标的，可获得额外加息奖励。" },
				{ "/common/activity-olympicTwo", "活动专区", "参与活动即有机会赢取加息奖励。" },
				{ "/evaluation/toEvaluation", "风险评测", "请完成风险承受能力评测，评测结果将用于匹配适合您的产品。" },
				{ "/evaluation/toQuestion", "风险评测问卷", "1. 您的投资经验？ 2. 您能承受的最大亏损？ 3. 您的投资期限偏好？" },
				{ "/transLoan/getTransProtocol", "债权转让协议", "转让方将其持有的债权转让给受让方，受让方支付转让价款。" },
				{ "/transLoan/getTransRule", "转让规则", "持有的投资可随时发起转让，转让时效内未售出的部分自动撤销；转让手续费为转让价格的0.5%。" },
				{ "/transLoan/getTransSellerProtocol", "债权转让协议（转让方）", "转让方确认以所设价格出让所持债权。" },
				{ "/appTest/index.jsp", "测试页", "服务运行正常。" } };
		for (String[] x : pg)
			pages.put(x[0], new String[] { x[1], x[2] });
	}

	Object chargeReply(User u, double a) {
		return m("chargeAmount", a, "balance", u.cash, "couponMapKey", m("coupThiMap", new ArrayList<>(), "coupMap", granted(u, a)));
	}

	Object changePhone(User u, String phone) {
		if (!phone.matches("1\\d{10}"))
			throw fail("M00004", "手机号码格式错误");
		if (users.containsKey(phone))
			throw fail("M00011", "该手机号已注册");
		users.remove(u.phone);
		if (u.bankPhone != null && u.bankPhone.equals(u.phone))
			u.bankPhone = phone;
		u.phone = phone;
		users.put(phone, u);
		u.mobileChangeOk = false;
		u.newPhoneOk = null;
		msg(u, "手机号修改成功", "您的登录手机号已修改为" + phone + "。");
		return m("phone", phone);
	}

	static String s(String v) {
		return v == null ? "" : v;
	}

	List<Object> banks(boolean quick) {
		List<Object> l = new ArrayList<>();
		for (String[] b : BANKS) {
			Map<String, Object> o = m("pubValue", b[1], "pubName", b[0], "isArea", 0);
			if (quick)
				o.put("pubCode", "Q" + b[0]);
			l.add(o);
		}
		return l;
	}

	Map<String, Object> flowJson(Flow f) {
		return m("id", f.id, "type", f.type, "typeName", FLOW_TYPES[f.type], "amount", (f.amount > 0 ? "+" : "") + f2(f.amount),
				"tradeTime", dt(f.time), "tradeComment", f.comment);
	}

	// ---------------------------------------------------------------- partner paths
	String partner(Req r, String path) {
		Matcher mt = Pattern.compile("body=(\\{.*\\})").matcher(r.body);
		String body = mt.find() ? mt.group(1) : "{}";
		String fid = r.s("functionId");
		User u = null;
		String uid = jget(body, "userId");
		for (User x : users.values())
			if (String.valueOf(x.id).equals(uid))
				u = x;
		Object data;
		if (path.equals("/app/partner/switch"))
			data = m("isOpen", true);
		else if (path.equals("/app/activityPageConfig/getPageDetailByChannel"))
			data = m("bgImageUrl", r.host + "/pic/partner" + r.s("pageType") + ".png", "hasActivityImage", true, "hasExecutingActivity", true);
		else if (u == null && !fid.equals("shareConfig"))
			return js(m("code", 3, "msg", "请重新登录", "successful", false));
		else if (fid.equals("shareConfig")) {
			String code = u == null ? "" : u.inviteCode;
			data = m("title", "邀请好友一起投资", "content", "注册即送代金券和体验金", "userId", u == null ? 0L : u.id,
					"imgUrl", r.host + "/pic/share.png", "link", r.host + "/h5/app/inviteFriends/invite-friend/?fType=1&inviteCode=" + code,
					"inviteCode", code);
		} else if (fid.equals("calculateAwardAmount"))
			data = m("awardAmount", award(u, jget(body, "investId")));
		else if (fid.equals("shareAwardProcess")) {
			String investId = jget(body, "investId");
			double a = award(u, investId);
			if (a > 0) {
				awarded.add(investId);
				u.cash = r2(u.cash + a);
				flow(u, 5, a, "分享红包奖励");
				msg(u, "分享奖励到账", "您获得分享红包" + f2(a) + "元，已存入账户余额。");
			}
			data = m("msg", a > 0 ? "分享成功，红包" + f2(a) + "元已到账" : "分享成功");
		} else
			return js(m("code", 1, "msg", "未知的功能", "successful", false));
		return js(m("code", 0, "msg", "", "successful", true, "data", data));
	}

	/** The share red packet of an investment: 0.1% of it, once. */
	double award(User u, String investId) {
		for (Invest i : invests)
			if (i.userId == u.id && String.valueOf(i.id).equals(investId) && !i.ty && !awarded.contains(investId))
				return r2(i.original / 1000);
		return 0;
	}

	static String jget(String json, String key) {
		Matcher mt = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
		return mt.find() ? mt.group(1).trim() : "";
	}

	// ---------------------------------------------------------------- pages and images
	String page(String path, Map<String, String> p) {
		String[] x = pages.getOrDefault(path, new String[] { "邀请好友", "邀请好友注册投资，双方均可获得奖励。" });
		String extra = "";
		synchronized (this) {
			if (path.contains("getTransProtocol") && p.containsKey("transId"))
				for (Trans t : transfers)
					if (String.valueOf(t.id).equals(p.get("transId")))
						extra = "<p>转让编号：" + t.id + "，本金" + f2(t.principal) + "元，转让价格" + f2(t.price) + "元。</p>";
			Session ss = sessions.get(p.getOrDefault("token", ""));
			if (path.startsWith("/evaluation/") && ss != null && ss.u.riskType != null)
				extra = "<p>您的风险评测结果：" + ss.u.riskType + "</p>";
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + x[0] + "</title></head><body><h3>" + x[0]
				+ "</h3><p>" + x[1] + "</p>" + extra + "</body></html>";
	}

	byte[] placeholder(String name) {
		int w = 200, h = 200;
		if (name.startsWith("banner")) {
			w = 320;
			h = 120;
		} else if (name.startsWith("start")) {
			w = 180;
			h = 320;
		}
		int c = 0x404040 | (name.hashCode() & 0xbfbfbf);
		int[] px = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				px[y * w + x] = x < 4 || y < 4 || x >= w - 4 || y >= h - 4 ? 0xffffff : c;
		return png(w, h, px);
	}

	static final String[] DIGITS = { "111101101101111", "010110010010111", "111001111100111", "111001111001111",
			"101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111" };

	/** Draws a new 4-digit code for the key (userName or randkey) and returns it as a PNG. */
	byte[] captcha(Map<String, String> p) {
		String key = p.getOrDefault("userName", p.getOrDefault("randkey", p.getOrDefault("key", "")));
		String code;
		synchronized (this) {
			code = String.format("%04d", rnd.nextInt(10000));
			captchas.put(key, code);
		}
		// The drawn code goes to standard output as well as into the captcha map, so whoever runs
		// the server can read the answer to a captcha that is meant to hide it; tests get the same
		// value from captchaCode.
		System.out.println("CAPTCHA for " + key + ": " + code);
		int w = 80, h = 30, sc = 4;
		int[] px = new int[w * h];
		Arrays.fill(px, 0xf0f0e0);
		for (int k = 0; k < 4; k++) {
			String g = DIGITS[code.charAt(k) - '0'];
			for (int gy = 0; gy < 5; gy++)
				for (int gx = 0; gx < 3; gx++)
					if (g.charAt(gy * 3 + gx) == '1')
						for (int dy = 0; dy < sc; dy++)
							for (int dx = 0; dx < sc; dx++)
								px[(5 + gy * sc + dy) * w + 6 + k * 18 + gx * sc + dx] = 0x203080;
		}
		for (int n = 0; n < 60; n++)
			px[rnd.nextInt(w * h)] = 0x808080;
		return png(w, h, px);
	}

	static byte[] png(int w, int h, int[] px) {
		ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				int c = px[y * w + x];
				raw.write(c >> 16 & 255);
				raw.write(c >> 8 & 255);
				raw.write(c & 255);
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw.toByteArray());
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!d.finished())
			z.write(buf, 0, d.deflate(buf));
		out.writeBytes(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(t);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
