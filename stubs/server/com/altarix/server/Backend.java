/*
 * Holds every member, session, investment, transfer, code and payment in memory, and answers each
 * JSON endpoint by reading and changing that state. The constructor loads the seed with Gson and
 * registers the endpoint lambdas in routes(). It then replays each seeded member through
 * newMember, invest and transfer, so seeded data passes the same checks and sends the same notices
 * as live calls. Each endpoint gets a Req, reads its parameters through opt, s, d and i, and
 * either returns a map or list for the answer or throws Refusal. One counter, seq, numbers
 * members, messages, investments, transfers and payment numbers alike, and money fields are
 * rounded to cents with r2 after each change.
 */
package com.altarix.server;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import com.google.gson.Gson;

/**
 * The in-memory state of the stand-in server and its JSON endpoints: members and sessions, loan
 * products, investments, credit transfers, money, coins, messages, SMS and bank codes. Every answer
 * is computed from this state; seed.json only fills it at start. StubServer does the HTTP side.
 *
 * Flag codes: "done/set/on" = 1, "not" = 2; loanProTimeUnit 1 = months, 2 = days.
 */
final class Backend {

	/** A refusal: answered as {"result":0,"errorCode":code,"errorMsg":message}. */
	static final class Refusal extends RuntimeException {
		final String code;

		Refusal(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One call: the decoded query, the member of the session (or null) and the base URL for links. */
	static final class Req {
		final Map<String, String> q;
		final Member m;
		final String base;

		Req(Map<String, String> q, Member m, String base) {
			this.q = q;
			this.m = m;
			this.base = base;
		}

		/**
		 * Absent and empty parameters are treated alike: both give null, so a required parameter
		 * sent empty is refused by s as missing.
		 */
		String opt(String k) {
			String v = q.get(k);
			return v == null || v.isEmpty() ? null : v;
		}

		String s(String k) {
			String v = opt(k);
			if (v == null) {
				throw new Refusal("PARAM", "缺少参数 " + k);
			}
			return v;
		}

		/**
		 * Refuses unparsable text with the same PARAM code as a missing parameter; any text
		 * Double.parseDouble accepts passes, exponents such as 1e3 included.
		 */
		double d(String k) {
			try {
				return Double.parseDouble(s(k));
			} catch (NumberFormatException e) {
				throw new Refusal("PARAM", "参数格式错误 " + k);
			}
		}

		/**
		 * Truncates toward zero through the double, so "2.9" gives 2 and "-0.5" gives 0; the cast
		 * clamps values beyond int range to Integer.MIN_VALUE or MAX_VALUE.
		 */
		int i(String k) {
			return (int) d(k);
		}
	}

	/**
	 * A member's account. balance is cash; exper is experience money, spendable only on experience
	 * products; cashGift is invite cashback that can pay part of an investment; cashbackToInviter
	 * is the total this member's investments have earned the inviter.
	 */
	static final class Member {
		int id, coins;
		Integer inviterId;
		String name, phone, password, tradePassword, realName, email, invitCode, portrait, regTime;
		boolean mailVerified;
		double balance, exper, cashGift, cashbackToInviter;
		LocalDate signDate;
		Map<String, String> card;
		Map<String, Object> auto;
		/**
		 * Indexed by notify row minus one, then by column (0 inner message, 1 SMS, 2 e-mail);
		 * newMember turns on column 0 of every row.
		 */
		final boolean[][] notify = new boolean[7][3];
		final List<Map<String, Object>> deals = new ArrayList<>();
		final List<Object[]> coinOps = new ArrayList<>(); // {LocalDateTime, type, delta}
		final List<Msg> msgs = new ArrayList<>();
	}

	/**
	 * A loan product from the seed. tab picks the list it appears in, rate is percent a year,
	 * exper 1 marks a product paid with experience money, and sold grows with each investment
	 * until it reaches capital.
	 */
	static final class Product {
		int id, tab, term, unit, exper;
		String name, code, safeguard, prop, repayment, desc;
		double rate, capital, mini, sold;
	}

	static final class Investment {
		int id, memberId, productId, bidderId; // bidderId: who made the bid (differs after a transfer)
		double amount;
		LocalDateTime time, bidTime;
		/**
		 * valueDate is the day after the bid; an investment bought through a transfer keeps the
		 * seller's valueDate and bidTime.
		 */
		LocalDate valueDate;
		String state; // 持有中, 转让中, 已转让
	}

	static final class Transfer {
		int id, investmentId; // the owner is the investment's member, the principal its amount
		double price, accrued;
		String reason, state; // open, sold, revoked
	}

	static final class Msg {
		int id, type;
		String title, content, time;
		boolean read;
	}

	/**
	 * Type 2 goods can be exchanged for price coins; prizes lists the coin amounts a draw picks
	 * from, each equally likely.
	 */
	static final class Good {
		int id, price, type;
		String name, closeTime, pic, infoPic;
		int[] prizes;
	}

	/**
	 * inviter names a member listed earlier in the seed; each invest entry holds product and
	 * amount, plus an optional daysAgo and transfer reason, all read by the constructor.
	 */
	static final class SeedMember {
		String name, phone, password, tradePassword, realName, inviter;
		double balance;
		int coins;
		Map<String, String> card;
		List<Map<String, Object>> invest;
	}

	static final class Seed {
		List<Product> products;
		List<String> carousel; // banner image names
		List<Good> goods;
		Map<String, Map<String, String>> banks;
		/**
		 * coins holds the sign-in reward settings as text, both single numbers and a~b ranges,
		 * read by drawDime and sign.
		 */
		Map<String, String> contact, coins;
		List<Map<String, String>> news;
		String about, contract, loanDeclare, cashPrompt, cashCaution;
		/**
		 * inviteCashbackRate multiplies the amount and is not a percent: 0.01 gives 10.00 on 1000.
		 */
		double newMemberExperience, withdrawFee, inviteCashbackRate;
		List<SeedMember> members;
	}

	interface Endpoint {
		Object call(Req r);
	}

	/** Paths any caller may use, and paths that need a known sessionId (else errorCode 94). */
	final Map<String, Endpoint> open = new HashMap<>(), member = new HashMap<>();

	final Seed seed;
	final SecureRandom rnd = new SecureRandom();
	final List<Member> members = new ArrayList<>();
	/**
	 * Maps a session id to a member id; one member may have several sessions, since each login
	 * adds one.
	 */
	final Map<String, Integer> sessions = new HashMap<>();
	final List<Investment> investments = new ArrayList<>();
	final List<Transfer> transfers = new ArrayList<>();
	final Map<String, String[]> codes = new HashMap<>(); // key -> {type, code, used}
	final Map<String, Object[]> payments = new HashMap<>(); // paymentNo -> {memberId, amount}; done once its code is used
	final Map<String, byte[]> images = new HashMap<>(); // uploaded portraits, by name (.png or .jpg)
	/**
	 * Shared id counter for members, messages, investments, transfers and payment numbers; each
	 * takes ++seq, so the first id is 1001 and ids never repeat across kinds.
	 */
	int seq = 1000;

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final String REASON = "资金周转"; // the transfer reason when none is given

	Backend() {
		// seed.json is read from the classpath beside this class; if the resource is missing, the
		// constructor fails.
		seed = new Gson().fromJson(new InputStreamReader(Backend.class.getResourceAsStream("seed.json"),
				StandardCharsets.UTF_8), Seed.class);
		routes();
		for (SeedMember s : seed.members) {
			// An inviter must come earlier in the seed list. byName searches only members already
			// added, so a name listed later gives null and the member gets no inviter.
			Member m = newMember(s.name, s.phone, s.password, s.inviter == null ? null : byName(s.inviter));
			m.card = s.card;
			m.tradePassword = s.tradePassword;
			m.realName = s.realName;
			// The balance is set before the investments below, which invest pays from it; the
			// seeded balance is therefore what the member holds before investing.
			m.balance = s.balance;
			m.coins = s.coins;
			for (Map<String, Object> inv : s.invest) {
				// Goes through invest with no gift. The product must still be open and the amount
				// at least its minimum; the call debits balance, raises sold and pays the
				// inviter's cashback like a live bid.
				Investment i = invest(m, product(((Number) inv.get("product")).intValue()),
						((Number) inv.get("amount")).doubleValue(), 0);
				if (inv.get("daysAgo") != null) { // made that many days ago (past its due date: finished)
					long d = ((Number) inv.get("daysAgo")).longValue();
					// Both dates shift by d days, which keeps the value date one day after the
					// bid; with d past the term, due(i) falls before today and the investment
					// counts as finished.
					i.time = i.bidTime = i.time.minusDays(d);
					i.valueDate = i.valueDate.minusDays(d);
				}
				if (inv.get("transfer") != null) {
					// Listed after the date shift, so accrued and price use the shifted dates;
					// transfer refuses an investment that is already due.
					transfer(m, i, (String) inv.get("transfer"));
				}
			}
		}
	}

	// ------------------------------------------------------------------ helpers

	static Map<String, Object> map(Object... kv) {
		// A LinkedHashMap keeps keys in the order given, so answers list fields in the order
		// written. The arguments are key, value pairs, and every key must be a String.
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static double r2(double x) {
		// BigDecimal.valueOf goes through the decimal text of the double, so 2.675 rounds up to
		// 2.68. Scaling the binary value by 100 and rounding would give 2.67.
		return BigDecimal.valueOf(x).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	static String money(double x) {
		// Locale.ROOT keeps the decimal point a dot whatever the system locale; 5 gives "5.00".
		return String.format(Locale.ROOT, "%.2f", x);
	}

	static String plain(double x) {
		// Drops trailing zeros without exponent notation: 100.0 gives "100" and 0.50 gives "0.5".
		return BigDecimal.valueOf(x).stripTrailingZeros().toPlainString();
	}

	static String mask(String s) {
		// Keeps the first and last characters: "alice" gives "a***e". A one-character string gives
		// that character followed by "***".
		return s == null || s.length() < 2 ? s + "***" : s.charAt(0) + "***" + s.charAt(s.length() - 1);
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static <T> List<T> page(List<T> all, int page, int size) {
		// Pages count from 1, and page 0 or below clamps to the first page. With size 10, page 3
		// covers items 20 to 29, and a page past the end gives an empty list.
		int from = Math.max(0, (page - 1) * size);
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static <T> List<T> newestFirst(List<T> l) {
		// Lists here are appended in creation order, so reversing a copy gives newest first and
		// leaves the original untouched.
		List<T> c = new ArrayList<>(l);
		Collections.reverse(c);
		return c;
	}

	/** Interest of an amount at an annual rate (percent) over a term in months (unit 1) or days (unit 2). */
	static double interest(double amount, double rate, int term, int unit) {
		// Simple interest over the whole term. 10000 at 12% for 3 months gives 10000 × 0.12 × 3/12
		// = 300.00; 10000 at 7.3% for 30 days gives 10000 × 0.073 × 30/365 = 60.00.
		return r2(amount * rate / 100 * (unit == 1 ? term / 12.0 : term / 365.0));
	}

	Member byName(String n) {
		return members.stream().filter(m -> m.name.equals(n)).findFirst().orElse(null);
	}

	Member byPhone(String p) {
		return members.stream().filter(m -> m.phone.equals(p)).findFirst().orElse(null);
	}

	Member byId(Integer id) {
		// A null id, as from an unknown session or a member with no inviter, gives null without
		// searching.
		return id == null ? null : members.stream().filter(m -> m.id == id).findFirst().orElse(null);
	}

	Member session(String sid) {
		// An unknown or ended session id gives null, because sessions.get returns null and byId
		// accepts it.
		return sid == null ? null : byId(sessions.get(sid));
	}

	Product product(int id) {
		// Refuses with NOT_FOUND rather than returning null, so callers can use the product
		// directly.
		return seed.products.stream().filter(p -> p.id == id).findFirst()
				.orElseThrow(() -> new Refusal("NOT_FOUND", "项目不存在"));
	}

	Investment investment(Member m, int id) {
		// Matches only the member's own investments, so another member's id is refused as not
		// found.
		return investments.stream().filter(i -> i.id == id && i.memberId == m.id).findFirst()
				.orElseThrow(() -> new Refusal("NOT_FOUND", "投资记录不存在"));
	}

	Transfer transfer(int id) {
		// Revoked transfers are treated as missing, so they can't be viewed, bought or revoked
		// again; open and sold ones are still found.
		return transfers.stream().filter(t -> t.id == id && !t.state.equals("revoked")).findFirst()
				.orElseThrow(() -> new Refusal("NOT_FOUND", "债权转让不存在"));
	}

	static double percent(Product p) {
		// Rounded down to two decimals, so a nearly full product never shows 100: sold 3333.33 of
		// capital 10000 gives 33.33. Exactly full or over gives 100.
		return p.sold >= p.capital ? 100 : Math.floor(p.sold / p.capital * 10000) / 100;
	}

	static String status(Product p) {
		// Gives the open code while sold is below capital and the full code after that; invest
		// accepts only the open one.
		return p.sold >= p.capital ? "3YM" : "1QG";
	}

	String img(Req r, String name) {
		return r.base + "image/" + name;
	}

	/** The invite link of the member with this code, which member/invit hands out and its QR image encodes. */
	static String inviteUrl(String base, String code) {
		return base + "member/invite.action?code=" + code;
	}

	String portrait(Req r, Member m) {
		return img(r, m.portrait != null ? m.portrait : "portrait_default.png");
	}

	/** A fresh code for a phone, e-mail or payment, printed on the console. */
	String newCode(String key, int type, String label) {
		// Six digits with leading zeros kept. Putting a code under the same key replaces any
		// earlier one, so only the latest code sent works.
		String c = String.format("%06d", rnd.nextInt(1_000_000));
		codes.put(key, new String[] {"" + type, c, ""});
		System.out.println("[StubServer] " + label + " 验证码 " + c);
		return c;
	}

	void checkCode(String key, int type, String value) {
		String[] c = codes.get(key);
		// A missing code, a code of another type, a used code and a wrong value all get the same
		// message. The code is not consumed here: callers call useCode after their remaining
		// checks, so a refusal after this point leaves the code usable.
		if (c == null || !c[0].equals("" + type) || !c[2].isEmpty() || !c[1].equals(value)) {
			throw new Refusal("CODE", "验证码错误");
		}
	}

	void useCode(String key) {
		// Expects a code under the key; callers run it only after checkCode has passed.
		codes.get(key)[2] = "used";
	}

	boolean usedCode(String key) {
		// A payment number whose code has been used counts as a finished payment; recharge relies
		// on this.
		return codes.containsKey(key) && !codes.get(key)[2].isEmpty();
	}

	String lastCode(String key) {
		String[] c = codes.get(key);
		return c == null ? null : c[1];
	}

	Member newMember(String name, String phone, String password, Member inviter) {
		Member m = new Member();
		// The id comes from the shared counter, so member ids interleave with the ids of other
		// records.
		m.id = ++seq;
		m.name = name;
		m.phone = phone;
		m.password = password;
		m.inviterId = inviter == null ? null : inviter.id;
		m.regTime = now();
		m.exper = seed.newMemberExperience;
		// Takes six uppercase hex characters from a random UUID and draws again until no member
		// has the same code; do_reg matches invite codes ignoring case.
		do {
			m.invitCode = UUID.randomUUID().toString().replace("-", "").substring(0, 6).toUpperCase(Locale.ROOT);
		} while (members.stream().anyMatch(o -> o.invitCode.equals(m.invitCode)));
		// Turns inner messages on for every row and leaves SMS and e-mail off.
		for (boolean[] row : m.notify) {
			row[0] = true;
		}
		members.add(m);
		// Row 5 is account security, so the welcome message is filed with the account messages
		// (type 2).
		notify(m, 5, "注册成功", "欢迎注册，已赠送体验金" + money(m.exper) + "元。");
		if (inviter != null) {
			notify(inviter, 7, "好友注册", "您邀请的好友 " + mask(name) + " 已注册。");
		}
		return m;
	}

	/**
	 * Row 1..7 of the notification settings (充值, 提现, 投资, 债权转让, 账户安全, 钢镚, 邀请好友); columns: inner
	 * message, SMS, e-mail.
	 */
	void notify(Member m, int row, String title, String content) {
		// row must be 1 to 7.
		boolean[] on = m.notify[row - 1];
		if (on[0]) {
			Msg g = new Msg();
			g.id = ++seq;
			g.type = row <= 4 ? 1 : row == 5 ? 2 : 3; // m_t 1 交易, 2 账户, 3 活动
			g.title = title;
			g.content = content;
			g.time = now();
			m.msgs.add(g);
		}
		if (on[1]) {
			System.out.println("[StubServer] 短信 -> " + m.phone + ": " + title + " " + content);
		}
		// E-mail goes out only once an address is bound, whatever the switch says.
		if (on[2] && m.email != null) {
			System.out.println("[StubServer] 邮件 -> " + m.email + ": " + title + " " + content);
		}
	}

	void deal(Member m, String status, double amount, boolean card) {
		// Only get_cash passes card as true, and it first refuses a member with no bound card. The
		// amount is stored as two-decimal text.
		m.deals.add(map("capticalFlowStatus", status, "capticalFlowTime", now(), "capticalFlowAmount", money(amount),
				"memberCardName", card ? m.card.get("bank") : null, "memberCardNo", card ? m.card.get("no") : null));
	}

	void coin(Member m, String type, int delta) {
		// No floor check here; the callers that spend coins check the count first.
		m.coins += delta;
		m.coinOps.add(new Object[] {LocalDateTime.now(), type, delta});
	}

	Map<String, Object> login(Member m, Req r) {
		// Each login makes a new session and keeps the old ones, so a member stays logged in
		// everywhere until a login-password reset in r_pass removes them all.
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, m.id);
		return map("memberInvitCode", m.invitCode, "sessionId", sid);
	}

	// ------------------------------------------------------------------ investments and transfers

	boolean exper(Investment i) {
		return product(i.productId).exper == 1;
	}

	double interest(Investment i) {
		Product p = product(i.productId);
		return interest(i.amount, p.rate, p.term, p.unit);
	}

	/** Held by the member (not transferred away) and not yet due. */
	boolean current(Investment i, Member m) {
		// isBefore makes the due date itself count as finished, so an investment due today is no
		// longer current. Investments transferred away drop out, while those listed for transfer
		// stay current.
		return i.memberId == m.id && !i.state.equals("已转让") && LocalDate.now().isBefore(due(i));
	}

	/** The current period, 1..term. */
	int crrTerm(Investment i) {
		// Counts elapsed whole periods plus one, capped at the term. For a 3-month product whose
		// value date was 40 days ago, elapsed is 1 and the period is 2; after the due date it
		// stays at 3.
		return (int) Math.min(product(i.productId).term, elapsed(i) + 1);
	}

	LocalDate due(Investment i) {
		Product p = product(i.productId);
		return p.unit == 1 ? i.valueDate.plusMonths(p.term) : i.valueDate.plusDays(p.term);
	}

	/** Whole months (unit 1) or days (unit 2) since the value date. */
	long elapsed(Investment i) {
		Product p = product(i.productId);
		// ChronoUnit counts only whole units, and the count is negative before the value date.
		// Clamping to 0..term gives 0 on the day of investing and the full term on any day past
		// due.
		long e = (p.unit == 1 ? ChronoUnit.MONTHS : ChronoUnit.DAYS).between(i.valueDate, LocalDate.now());
		return Math.max(0, Math.min(e, p.term));
	}

	double accrued(Investment i) {
		// Interest runs to today or to the due date, whichever comes first, and is counted in days
		// even for monthly products.
		LocalDate end = LocalDate.now().isBefore(due(i)) ? LocalDate.now() : due(i);
		// The day of investing falls before the value date; max keeps that case at 0 days.
		long days = Math.max(0, ChronoUnit.DAYS.between(i.valueDate, end));
		// 10000 at 7.3% after 10 days gives 10000 × 0.073 × 10/365 = 20.00.
		return r2(i.amount * product(i.productId).rate / 100 * days / 365);
	}

	String nextInterest(Investment i) {
		// Monthly products pay at each month boundary after the value date, and day products only
		// at the due date; the result never goes past due. Example: value date 10 January on a
		// 3-month product, with 1 whole month elapsed, gives 10 March.
		LocalDate n = product(i.productId).unit == 1 ? i.valueDate.plusMonths(elapsed(i) + 1) : due(i);
		return (n.isAfter(due(i)) ? due(i) : n).format(DAY);
	}

	String contractNo(Investment i) {
		// Built from the investment's own time. An investment bought through a transfer gets a new
		// time and id, and with them a new contract number.
		return "HT" + i.time.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + i.id;
	}

	Investment invest(Member m, Product p, double amount, double gift) {
		// The checks run in this order, so a full product is refused before the amount is looked
		// at.
		if (!status(p).equals("1QG")) {
			throw new Refusal("STATE", "该项目已满标");
		}
		if (amount <= 0 || amount < p.mini) {
			throw new Refusal("AMOUNT", "起投金额" + plain(p.mini) + "元");
		}
		// Compares with the remaining amount rounded to cents, so float residue in capital - sold
		// does not refuse a bid of the exact remainder.
		if (amount > r2(p.capital - p.sold)) {
			throw new Refusal("AMOUNT", "该项目目前可投" + money(p.capital - p.sold) + "元");
		}
		// Experience products are paid only from experience money: no gift, no deal record and no
		// cashback for the inviter.
		if (p.exper == 1) {
			if (amount > m.exper) {
				throw new Refusal("BALANCE", "您的体验金余额不足！");
			}
			m.exper = r2(m.exper - amount);
		} else {
			// The gift, taken from cashGift, pays part of the amount and the balance pays the
			// rest. Amount 1000 with gift 50 debits 950 from the balance, and the deal records
			// 950.
			if (gift < 0 || gift > m.cashGift || gift > amount) {
				throw new Refusal("BALANCE", "返现余额不足");
			}
			if (amount - gift > m.balance) {
				throw new Refusal("BALANCE", "账户余额不足");
			}
			m.cashGift = r2(m.cashGift - gift);
			m.balance = r2(m.balance - (amount - gift));
			deal(m, "投资", amount - gift, false);
			// Cashback is paid on the full amount, gift included. With a rate of 0.01, investing
			// 1000 adds 10.00 to the inviter's cashGift and 10.00 to this member's
			// cashbackToInviter.
			Member inviter = byId(m.inviterId);
			if (inviter != null) {
				double back = r2(amount * seed.inviteCashbackRate);
				inviter.cashGift = r2(inviter.cashGift + back);
				m.cashbackToInviter = r2(m.cashbackToInviter + back);
				notify(inviter, 7, "邀请返现", "好友 " + mask(m.name) + " 投资" + money(amount) + "元，返现" + money(back) + "元。");
			}
		}
		// sold counts the whole amount in both branches, so percent and status see experience bids
		// too.
		p.sold = r2(p.sold + amount);
		Investment i = new Investment();
		i.id = ++seq;
		i.memberId = i.bidderId = m.id;
		i.productId = p.id;
		i.amount = amount;
		i.time = i.bidTime = LocalDateTime.now();
		// Interest starts the next day, which is why accrued is 0 on the day of investing.
		i.valueDate = i.time.toLocalDate().plusDays(1);
		i.state = "持有中";
		investments.add(i);
		notify(m, 3, "投资成功", "您已投资" + p.name + " " + money(amount) + "元，预期收益" + money(interest(i)) + "元。");
		return i;
	}

	Transfer transfer(Member m, Investment i, String reason) {
		// Refuses experience products, anything not held (already listed or transferred away), and
		// any investment on or after its due date.
		if (exper(i) || !i.state.equals("持有中") || !LocalDate.now().isBefore(due(i))) {
			throw new Refusal("STATE", "该投资不能转让");
		}
		Transfer t = new Transfer();
		t.id = ++seq;
		t.investmentId = i.id;
		// accrued and price are frozen at listing, so a buyer on a later day pays this stored
		// price, not that day's price(i).
		t.accrued = accrued(i);
		t.price = price(i);
		t.reason = reason == null ? REASON : reason;
		t.state = "open";
		transfers.add(t);
		// 转让中 stops the investment from being listed twice, while current() still counts it as the
		// owner's.
		i.state = "转让中";
		notify(m, 4, "债权转让", "您的债权（" + product(i.productId).name + "）已挂出转让，转让价" + money(t.price) + "元。");
		return t;
	}

	/** What a buyer pays for the investment's transfer today: its amount and the interest accrued so far. */
	double price(Investment i) {
		// Principal plus the interest accrued by day so far: 10000 at 7.3% after 10 days gives
		// 10020.00.
		return r2(i.amount + accrued(i));
	}

	Investment source(Transfer t) {
		// Every transfer is made from an existing investment and nothing here removes investments,
		// so get always finds one.
		return investments.stream().filter(i -> i.id == t.investmentId).findFirst().get();
	}

	/** The transfer form of an investment; its reason field starts as the reason last given for it. */
	Map<String, Object> loanCredit(Investment i) {
		Product p = product(i.productId);
		// reduce keeps the last transfer made for this investment, revoked ones included, so a new
		// listing starts from the reason given before.
		String reason = transfers.stream().filter(t -> t.investmentId == i.id).reduce((a, b) -> b).map(t -> t.reason).orElse(REASON);
		double price = price(i);
		// loanProProp carries the price as two-decimal text and loanProYouGot carries it as a
		// number. loanProInterest is the principal plus the full-term interest.
		return map("loanProCode", p.code, "loanProAnnualReve", p.rate, "loanProCrrTerm", crrTerm(i), "loanProSale", i.amount,
				"loanProCrrIncome", accrued(i), "loanProSaleTime", i.time.format(TIME), "loanProInterest", r2(i.amount + interest(i)),
				"loanProInverstStatus", i.state, "loanProProp", money(price), "loanProTranReason", reason,
				"loanProYouGot", price);
	}

	Map<String, Object> drawDime(Member m, int won) {
		// The single coin values are parsed to numbers, while adventureCoin and weiboCoin stay as
		// range text. s_m is the number of coins just won (0 from my_coin), and signFlg 1 means
		// the member signed in today.
		Map<String, String> c = seed.coins;
		return map("s_m", won, "accCoin", m.coins, "sureWinCoin", Integer.parseInt(c.get("sureWinCoin")),
				"sureWinLowCoin", Integer.parseInt(c.get("sureWinLowCoin")), "adventureCoin", c.get("adventureCoin"),
				"adventureBetterCoin", Integer.parseInt(c.get("adventureBetterCoin")), "weiboCoin", c.get("weiboCoin"),
				"weiboBestCoin", Integer.parseInt(c.get("weiboBestCoin")), "signFlg", LocalDate.now().equals(m.signDate) ? 1 : 2);
	}

	int between(String range) {
		// A range "a~b" gives a whole number from a to b inclusive: "5~10" gives one of 5 to 10,
		// each equally likely.
		String[] ab = range.split("~");
		int a = Integer.parseInt(ab[0].trim()), b = Integer.parseInt(ab[1].trim());
		return a + rnd.nextInt(b - a + 1);
	}

	Good good(int id) {
		return seed.goods.stream().filter(g -> g.id == id).findFirst()
				.orElseThrow(() -> new Refusal("NOT_FOUND", "商品不存在"));
	}

	/** One lottery draw of the prize page: costs the good's price, wins one of its prizes. */
	int draw(Member m, Good g) {
		// Spends the price first and then adds the prize, so each is its own coin record; a prize
		// of 0 adds no record.
		if (m.coins < g.price) {
			throw new Refusal("COINS", "钢镚不足！");
		}
		coin(m, "抽奖", -g.price);
		int won = g.prizes[rnd.nextInt(g.prizes.length)];
		if (won > 0) {
			coin(m, "抽奖奖励", won);
		}
		notify(m, 6, "钢镚抽奖", g.name + "：花费" + g.price + "钢镚，获得" + won + "钢镚。");
		return won;
	}

	/** The auto-invest settings (autoInvestStatus 2 = off until first set) with the balance. */
	Map<String, Object> autoInvest(Member m) {
		// The settings are copied so that accBalance goes into the answer without being stored in
		// them. A member who never set auto-invest gets status 2.
		Map<String, Object> a = new LinkedHashMap<>(m.auto == null ? map("autoInvestStatus", 2) : m.auto);
		a.put("accBalance", m.balance);
		return a;
	}

	Map<String, Object> goodMap(Req r, Good g) {
		// Ids, price and type are sent as text.
		return map("goodId", "" + g.id, "goodName", g.name, "goodPrice", "" + g.price, "goodType", "" + g.type,
				"goodCloseTime", g.closeTime, "goodPic", img(r, g.pic), "goodInfoPic", img(r, g.infoPic));
	}

	// ------------------------------------------------------------------ endpoints

	void routes() {
		// ---- member: sign-up, log-in, codes, passwords
		open.put("member/v_mobile", r -> {
			// yzmType 1 is for registering and needs a phone that is not yet registered; types 2
			// to 4 need a registered one. get_cash checks type 2 codes, and r_pass checks types 3
			// and 4 for the login and trade password.
			String phone = r.s("m_m");
			int type = r.i("yzmType");
			// The phone must be 11 digits starting with 1.
			if (!phone.matches("1\\d{10}") || type < 1 || type > 4) {
				throw new Refusal("PARAM", "请输入正确的手机号!");
			}
			if (type == 1 && byPhone(phone) != null) {
				throw new Refusal("EXISTS", "该手机号已注册");
			}
			if (type != 1 && byPhone(phone) == null) {
				throw new Refusal("NOT_FOUND", "该手机号未注册");
			}
			// Codes are keyed by phone alone, so asking for a code of another type replaces the
			// one sent before.
			newCode(phone, type, "短信 -> " + phone + " (yzmType " + type + ")");
			return map();
		});
		open.put("member/do_reg", r -> {
			String name = r.s("m_n"), pass = r.s("m_p"), phone = r.s("m_m"), inv = r.opt("m_invit_code");
			// The code is checked first but used only after the phone, name and invite checks, so
			// a taken name leaves it valid for a retry.
			checkCode(phone, 1, r.s("m_v_code"));
			if (byPhone(phone) != null) {
				throw new Refusal("EXISTS", "该手机号已注册");
			}
			if (byName(name) != null) {
				throw new Refusal("EXISTS", "该用户名已被使用");
			}
			Member inviter = null;
			if (inv != null) {
				// An unknown invite code refuses the sign-up rather than being ignored.
				inviter = members.stream().filter(m -> m.invitCode.equalsIgnoreCase(inv)).findFirst()
						.orElseThrow(() -> new Refusal("INVITE", "邀请码不存在"));
			}
			useCode(phone);
			// Signing up also logs in: the answer carries the new session id and invite code.
			return login(newMember(name, phone, pass, inviter), r);
		});
		open.put("member/do_login", r -> {
			String id = r.s("m_i");
			// m_i may be a user name or a phone; a name match is tried first.
			Member m = byName(id) != null ? byName(id) : byPhone(id);
			if (m == null || !m.password.equals(r.s("m_p"))) {
				throw new Refusal("LOGIN", "用户名或密码错误");
			}
			return login(m, r);
		});
		open.put("member/r_pass", r -> {
			Member m = byPhone(r.s("m_i"));
			String type = r.s("type"), pass = r.s("newPass");
			if (m == null) {
				throw new Refusal("NOT_FOUND", "该手机号未注册");
			}
			// type "1" resets the login password with a yzmType 3 code; any other type resets the
			// trade password with a yzmType 4 code.
			checkCode(m.phone, type.equals("1") ? 3 : 4, r.s("yzm"));
			useCode(m.phone);
			if (type.equals("1")) {
				m.password = pass;
				sessions.values().removeIf(id -> id == m.id); // a reset login password ends the member's sessions (errorCode 94)
			} else {
				m.tradePassword = pass;
			}
			notify(m, 5, "密码重置", (type.equals("1") ? "登录" : "交易") + "密码已重置。");
			return map();
		});
		member.put("member/update_transactionPassword", r -> {
			Member m = r.m;
			// type "1" changes the login password and anything else the trade password; only the
			// trade password can be unset.
			boolean login = r.s("type").equals("1");
			String old = login ? m.password : m.tradePassword, pass = r.s("newPass");
			if (old == null) {
				throw new Refusal("STATE", "尚未设置交易密码");
			}
			if (!old.equals(r.s("oldPass"))) {
				throw new Refusal("PASSWORD", "原密码错误");
			}
			if (login) {
				m.password = pass;
			} else {
				m.tradePassword = pass;
			}
			notify(m, 5, "修改密码", (login ? "登录" : "交易") + "密码已修改。");
			return map();
		});
		member.put("member/s_pass", r -> {
			// Sets the trade password only once; later changes go through
			// update_transactionPassword or r_pass.
			if (r.m.tradePassword != null) {
				throw new Refusal("STATE", "交易密码已设置");
			}
			r.m.tradePassword = r.s("r_pass");
			notify(r.m, 5, "交易密码", "交易密码已设置。");
			return map();
		});
		// 1 when a trade password is set, 2 when not.
		member.put("member/trading_password_status", r -> map("memberIsPaypass", r.m.tradePassword != null ? 1 : 2,
				"currentUserMobile", r.m.phone));

		// ---- member: account, security
		member.put("member/my_account", r -> {
			Member m = r.m;
			// Total assets add the principal of current cash investments to the balance;
			// experience investments, accrued interest, cashGift and experience money are left
			// out.
			double investing = investments.stream().filter(i -> current(i, m) && !exper(i)).mapToDouble(i -> i.amount).sum();
			return map("memberPortrait", portrait(r, m), "memberName", m.realName != null ? m.realName : m.name,
					"accTotalAssets", r2(m.balance + investing), "accBalance", m.balance, "loanProActivityAccount", m.cashGift,
					"accExperAmount", m.exper, "memberIsSign", LocalDate.now().equals(m.signDate) ? "1" : "2");
		});
		// w_d counts unread messages; message_center marks messages read.
		member.put("member/more_show", r -> map("g_b", r.m.coins, "w_d", (int) r.m.msgs.stream().filter(g -> !g.read).count()));
		member.put("member/security_setting", r -> map("memberIsAuthFlg", r.m.realName != null ? 1 : 2, "memberMobileFlg", 1,
				"memberIsMailFlg", r.m.email != null ? 1 : 2, "memberIsAccountFlg", r.m.card != null ? 1 : 2,
				"memberIsMail", r.m.mailVerified ? 1 : 2, "memberEmail", r.m.email));
		member.put("member/auth", r -> {
			if (r.m.realName != null) {
				throw new Refusal("STATE", "您已实名认证!");
			}
			String name = r.s("a_n"), card = r.s("a_idcard");
			// Accepts 15 digits, or 17 digits followed by a digit or X; only the format is
			// checked.
			if (!card.matches("\\d{15}|\\d{17}[\\dXx]")) {
				throw new Refusal("PARAM", "身份证号码格式错误");
			}
			// Only the name is kept; the ID number is not stored.
			r.m.realName = name;
			notify(r.m, 5, "实名认证", "实名认证成功：" + name);
			return map();
		});
		member.put("member/bind_mail", r -> {
			String mail = r.s("b_m");
			if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				throw new Refusal("PARAM", "您输入的邮箱格式不正确!");
			}
			r.m.email = mail;
			// A new address starts unverified, even if the one before it was verified.
			r.m.mailVerified = false;
			// E-mail codes are keyed by the address with yzmType 5, and the link printed below
			// carries the same code.
			String c = newCode(mail, 5, "邮件 -> " + mail);
			System.out.println("[StubServer] 邮件 -> " + mail + " 验证链接 " + r.base + "member/verify_mail.action?mail=" + mail + "&code=" + c);
			return map();
		});
		member.put("member/bind_bank_card", r -> {
			// A card needs a member who has passed real-name authentication.
			if (r.m.realName == null) {
				throw new Refusal("STATE", "请进行实名认证后再进行绑定银行卡!");
			}
			String no = r.s("b_c");
			if (!no.matches("\\d{12,19}")) {
				throw new Refusal("PARAM", "银行卡号格式错误");
			}
			Map<String, String> c = new LinkedHashMap<>();
			c.put("no", no);
			c.put("bank", r.s("m_c_o"));
			c.put("branch", r.s("m_c_s"));
			c.put("holder", r.s("card_name"));
			r.s("m_p"); // province and city: asked for, shown nowhere
			r.s("m_c");
			// Replaces any card bound before.
			r.m.card = c;
			notify(r.m, 5, "绑定银行卡", "已绑定银行卡 " + c.get("bank") + " 尾号" + no.substring(no.length() - 4));
			return map();
		});
		member.put("member/bankCard_management", r -> {
			if (r.m.card == null) {
				throw new Refusal("NOT_FOUND", "您还没有绑定银行卡");
			}
			return map("memberCardOpen", r.m.card.get("bank"), "memberCardSub", r.m.card.get("branch"),
					"memberCardNo", r.m.card.get("no"), "memberName", r.m.card.get("holder"));
		});
		member.put("member/invit", r -> map("qr_url", img(r, "qr_" + r.m.invitCode + ".png"), "inite_url", inviteUrl(r.base, r.m.invitCode)));
		member.put("member/inviteFriends_record", r -> {
			// Friends are members whose inviterId is this member's id; comparing through
			// Integer.equals copes with the null inviterId of members nobody invited.
			List<Member> friends = members.stream().filter(f -> Integer.valueOf(r.m.id).equals(f.inviterId)).collect(Collectors.toList());
			// A friend's sale adds up every non-experience investment under the friend's id,
			// whatever its state, so investments transferred away still count.
			Function<Member, Double> sale = f -> r2(investments.stream().filter(i -> i.memberId == f.id && !exper(i))
					.mapToDouble(i -> i.amount).sum());
			List<Object> rows = new ArrayList<>();
			for (Member f : page(newestFirst(friends), r.i("startPage"), 10)) {
				rows.add(map("memberPortrait", portrait(r, f), "memberLoginName", mask(f.name), "loanProSale", sale.apply(f),
						"cashbackAmount", f.cashbackToInviter, "memberName", f.realName == null ? "" : mask(f.realName),
						"accRegTime", f.regTime));
			}
			// The totals cover all friends, not just the page shown.
			return map("totalLoanProSale", r2(friends.stream().mapToDouble(sale::apply).sum()),
					"totalCashbackAmount", r2(friends.stream().mapToDouble(f -> f.cashbackToInviter).sum()), "datails", rows);
		});
		// Fixed page size of 10, newest deal first.
		member.put("member/tran_record", r -> map("transactionRecord", page(newestFirst(r.m.deals), r.i("startPage"), 10)));

		// ---- member: money in and out
		member.put("member/recharge_bank", r -> map("bankInfo", seed.banks));
		member.put("member/recharge_send", r -> {
			// bankID is looked up in every bank group in seed order, and the first group that
			// holds it gives the bank name.
			String bank = seed.banks.values().stream().map(g -> g.get(r.s("bankID"))).filter(n -> n != null).findFirst()
					.orElseThrow(() -> new Refusal("NOT_FOUND", "银行不存在"));
			// These four parameters must be present but are not kept.
			r.s("accountName");
			r.s("accountNumber");
			r.s("identificationType");
			r.s("identificationNumber");
			String phone = r.s("phoneNumber");
			// Read through i, so only whole yuan are charged: "100.9" charges 100.
			int amount = r.i("r_m");
			if (!phone.matches("1\\d{10}") || amount <= 0) {
				throw new Refusal("PARAM", amount <= 0 ? "请输入正确充值金额!" : "请填写正确信息！");
			}
			// The payment number is P, the time to the second, then ++seq, so two payments in the
			// same second still differ.
			String no = "P" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq);
			payments.put(no, new Object[] {r.m.id, (double) amount});
			// The payment's code is keyed by its number with type 0, apart from the phone's codes.
			newCode(no, 0, bank + "短信 -> " + phone + " 支付单 " + no + " 金额 " + amount);
			return map("paymentNo", no, "institutionID", "请输入" + bank + "发送的短信验证码");
		});
		member.put("member/recharge", r -> {
			String no = r.s("paymentNo");
			Object[] p = payments.get(no);
			// A payment belonging to another member is refused as not found.
			if (p == null || (int) p[0] != r.m.id) {
				throw new Refusal("NOT_FOUND", "支付单不存在");
			}
			// A used code marks the payment done, so repeating the call can't credit twice; a
			// wrong code leaves the payment open.
			if (usedCode(no)) {
				throw new Refusal("STATE", "该支付单已完成");
			}
			checkCode(no, 0, r.s("sMSValidationCode"));
			useCode(no);
			r.m.balance = r2(r.m.balance + (double) p[1]);
			deal(r.m, "充值", (double) p[1], false);
			notify(r.m, 1, "充值成功", "充值" + money((double) p[1]) + "元已到账。");
			return map();
		});
		member.put("member/cash_index", r -> {
			// Map.of() gives an empty map, so the lookups below fall back to empty text when no
			// card is bound.
			Map<String, String> c = r.m.card == null ? Map.of() : r.m.card;
			return map("cashPrompt", seed.cashPrompt, "accCheckoutCash", r.m.balance, "cost", seed.withdrawFee,
					"memberCardOpen", c.getOrDefault("bank", ""), "memberCardSub", c.getOrDefault("branch", ""),
					"memberCardNo", c.getOrDefault("no", ""), "memberName", r.m.realName == null ? "" : r.m.realName,
					"memberMobile", r.m.phone, "cashCaution", r.m.card == null ? "请先绑定银行卡" : seed.cashCaution);
		});
		member.put("member/get_cash", r -> {
			Member m = r.m;
			// Parsed before the card and password checks, so a missing amount is refused first.
			double amount = r.d("cashAmount");
			if (m.card == null) {
				throw new Refusal("STATE", "请先绑定银行卡");
			}
			if (m.tradePassword == null) {
				throw new Refusal("STATE", "请先设置交易密码");
			}
			if (!m.tradePassword.equals(r.s("p_pass"))) {
				throw new Refusal("PASSWORD", "交易密码错误");
			}
			// Needs a yzmType 2 code sent to the member's phone; the code is used only once the
			// amount check passes too.
			checkCode(m.phone, 2, r.s("yzm"));
			// The fee comes on top of the amount: withdrawing 100 with a fee of 2 needs a balance
			// of at least 102 and takes 102 off it.
			if (amount <= 0 || amount + seed.withdrawFee > m.balance) {
				throw new Refusal("BALANCE", amount <= 0 ? "请输入提现金额！" : "可提现余额不足");
			}
			useCode(m.phone);
			m.balance = r2(m.balance - amount - seed.withdrawFee);
			// The deal records the amount without the fee.
			deal(m, "提现", amount, true);
			notify(m, 2, "提现申请", "提现" + money(amount) + "元（手续费" + money(seed.withdrawFee) + "元）已受理。");
			return map();
		});

		// ---- member: coins and goods
		member.put("member/my_coin", r -> drawDime(r.m, 0));
		member.put("member/sign", r -> {
			// One reward per calendar day across all types. Type 1 draws from
			// sureWinLowCoin~sureWinCoin, type 2 from the adventure range, and any other type from
			// the weibo range as a share reward.
			int type = r.i("type");
			if (LocalDate.now().equals(r.m.signDate)) {
				throw new Refusal("SIGNED", "今天已领取！");
			}
			Map<String, String> c = seed.coins;
			int won = type == 1 ? between(c.get("sureWinLowCoin") + "~" + c.get("sureWinCoin"))
					: type == 2 ? between(c.get("adventureCoin")) : between(c.get("weiboCoin"));
			// Setting signDate blocks a second reward today and turns signFlg to 1.
			r.m.signDate = LocalDate.now();
			coin(r.m, type == 3 ? "分享奖励" : "签到", won);
			notify(r.m, 6, type == 3 ? "分享奖励" : "签到", "获得" + won + "钢镚。");
			return drawDime(r.m, won);
		});
		member.put("member/my_coin_history", r -> {
			// Grouping a newest-first list into a LinkedHashMap keeps the months newest first, and
			// the records within each month newest first.
			Map<String, List<Object[]>> months = newestFirst(r.m.coinOps).stream().collect(Collectors.groupingBy(
					o -> ((LocalDateTime) o[0]).format(DateTimeFormatter.ofPattern("yyyy-MM")), LinkedHashMap::new, Collectors.toList()));
			List<Object> out = new ArrayList<>();
			// memberCoin shows gains with a plus sign and spending as a negative number, such as
			// +5 and -10; incomeSum and outlaySum add up the gains and the spending as positive
			// totals.
			months.forEach((month, ops) -> out.add(map("record", ops.stream().map(o -> map("coinOptTime",
					((LocalDateTime) o[0]).format(TIME), "coinOptType", o[1], "memberCoin", ((int) o[2] > 0 ? "+" : "") + o[2]))
					.collect(Collectors.toList()), "month", month,
					"incomeSum", ops.stream().mapToInt(o -> Math.max(0, (int) o[2])).sum(),
					"outlaySum", ops.stream().mapToInt(o -> Math.max(0, -(int) o[2])).sum())));
			return map("coinRecord", out);
		});
		// The filter reads g_t once per good.
		member.put("member/goods", r -> map("goodsList", seed.goods.stream().filter(g -> g.type == r.i("g_t"))
				.map(g -> goodMap(r, g)).collect(Collectors.toList())));
		member.put("member/exchange_prize", r -> {
			Good g = good(r.i("p_id"));
			// Only type 2 goods can be exchanged.
			if (g.type != 2) {
				throw new Refusal("STATE", "该商品只能抽奖");
			}
			if (r.m.coins < g.price) {
				throw new Refusal("COINS", "钢镚不足，兑换" + g.name + "需要" + g.price + "钢镚");
			}
			coin(r.m, "兑换" + g.name, -g.price);
			notify(r.m, 6, "兑换成功", "已用" + g.price + "钢镚兑换" + g.name + "。");
			return map();
		});

		// ---- loan products, investing
		open.put("index/carousel", r -> seed.carousel.stream().map(c -> map("cycleValue", img(r, c))).collect(Collectors.toList()));
		open.put("loan/loan_pro", r -> {
			// prepage is the page size for both lists.
			int tab = r.i("l_t"), page = r.i("startPage"), size = r.i("prepage");
			List<Object> rows = new ArrayList<>();
			// Tab 4 lists transfers instead of products: open ones first, then sold ones, newest
			// first within each; revoked ones are left out.
			if (tab == 4) {
				List<Transfer> ts = transfers.stream().filter(t -> !t.state.equals("revoked"))
						.sorted((a, b) -> a.state.equals(b.state) ? b.id - a.id : a.state.equals("open") ? -1 : 1)
						.collect(Collectors.toList());
				for (Transfer t : page(ts, page, size)) {
					Investment i = source(t);
					Product p = product(i.productId);
					// A transfer row fills the product fields with transfer values: its price as
					// capital and minimum, 0 or 100 percent, and the periods still left as term.
					rows.add(map("loanProIsExper", 0, "id", t.id, "loanProAnnualReve", p.rate, "loanProSafeguard", p.safeguard,
							"loanProCapital", plain(t.price), "loanProCode", p.code, "loanProId", p.id, "loanProMini", t.price,
							"loanProName", p.name, "loanProPercent", t.state.equals("open") ? 0 : 100,
							"loanProPic", img(r, "product_" + p.id + ".png"), "loanProStatus", t.state.equals("open") ? "3ZRZ" : "7JS",
							"loanProTerm", (int) (p.term - elapsed(i))));
				}
				return rows;
			}
			// Other tabs list the seed products whose tab matches, in seed order.
			for (Product p : page(seed.products.stream().filter(p -> p.tab == tab).collect(Collectors.toList()), page, size)) {
				rows.add(map("loanProIsExper", p.exper, "id", p.id, "loanProAnnualReve", p.rate, "loanProSafeguard", p.safeguard,
						"loanProCapital", plain(p.capital), "loanProCode", p.code, "loanProId", p.id, "loanProMini", p.mini,
						"loanProName", p.name, "loanProPercent", percent(p), "loanProPic", img(r, "product_" + p.id + ".png"),
						"loanProStatus", status(p), "loanProTerm", p.term));
			}
			return rows;
		});
		open.put("loan/loan_pro_detail", r -> {
			Product p = product(r.i("id"));
			// loanProSurplus is the amount that can still be invested.
			return map("loanProId", p.id, "loanProName", p.name, "loanProCode", p.code, "loanProAnnualReve", p.rate,
					"loanProTerm", p.term, "loanProTimeUnit", p.unit, "loanProCapital", p.capital,
					"loanProSurplus", r2(p.capital - p.sold), "loanProPercent", percent(p), "loanProMini", p.mini,
					"loanProProp", p.prop, "repaymentMethod", p.repayment,
					"projectDetailUrl", r.base + "loan/project_detail.action?id=" + p.id, "loanProIsExper", p.exper);
		});
		open.put("loan/bid_record", r -> {
			Product p = product(r.i("id"));
			// This is an open path, so the session is optional and is checked here by hand; the
			// caller must have invested in the product, in any state.
			if (r.m == null) {
				throw new Refusal("LOGIN_REQUIRED", "用户需要重新登录!");
			}
			if (investments.stream().noneMatch(i -> i.productId == p.id && i.memberId == r.m.id)) {
				throw new Refusal("NOT_INVESTED", "投资后才可以查看投标记录");
			}
			// Lists holdings not transferred away, newest bid first. After a transfer, the bidder
			// and bid time stay those of the first bidder, while the owner is the buyer.
			return investments.stream().filter(i -> i.productId == p.id && !i.state.equals("已转让"))
					.sorted((a, b) -> b.bidTime.compareTo(a.bidTime)).map(i -> map("investMemberLoginName", mask(byId(i.bidderId).name),
					"ownerMemberLoginName", mask(byId(i.memberId).name), "loanProSale", i.amount,
					"loanProSaleTime", i.bidTime.format(TIME))).collect(Collectors.toList());
		});
		open.put("index/invest_calculator", r -> {
			// Takes the rate and term from the caller rather than from a product.
			double amount = r.d("investAmount"), rate = r.d("loanProAnnualReve");
			int unit = r.i("loanProTimeUnit"), term = r.i("loanProTerm");
			if (amount < 0 || rate < 0 || term < 0 || unit < 1 || unit > 2) {
				throw new Refusal("PARAM", "请输入正确信息!");
			}
			// 10000 at 6% for 6 months (unit 1) gives 300.00, for a total of 10300.00.
			double e = interest(amount, rate, term, unit);
			return map("expectedReturn", money(e), "investDescrip", "投资" + money(amount) + "元，年化收益" + plain(rate) + "%，期限"
					+ term + (unit == 1 ? "个月" : "天") + "，到期收益" + money(e) + "元，本息合计" + money(amount + e) + "元。");
		});
		member.put("loan/expected_return", r -> {
			Product p = product(r.i("id"));
			double amount = r.d("investAmount");
			// Experience products draw on experience money and others on the balance. The gift is
			// not subtracted, and the remainder never shows below 0.
			double left = p.exper == 1 ? r.m.exper : r.m.balance;
			return map("cashGift", r.m.cashGift, "accBalance", r2(Math.max(0, left - amount)),
					"expectedReturn", interest(amount, p.rate, p.term, p.unit));
		});
		member.put("loan/invest", r -> {
			Product p = product(r.i("p_id"));
			double amount = r.d("i_m");
			// Experience bids must send usetyj equal to the amount; they are paid from experience
			// money with no gift.
			if (p.exper == 1 && r.d("usetyj") != amount) {
				throw new Refusal("PARAM", "体验项目只能使用体验金投资");
			}
			// Cash bids must send active_account_app, the gift, even when it is 0.
			invest(r.m, p, amount, p.exper == 1 ? 0 : r.d("active_account_app"));
			return map();
		});
		member.put("loan/record", r -> {
			// r_t "1" lists current holdings; anything else lists the finished or transferred-away
			// ones.
			boolean current = r.s("r_t").equals("1");
			// Uses the current() rule, so investments listed for transfer still appear among
			// current holdings.
			List<Investment> mine = newestFirst(investments).stream().filter(i -> i.memberId == r.m.id && current == current(i, r.m))
					.collect(Collectors.toList());
			List<Object> rows = new ArrayList<>();
			// Here start is the page and prepare is the page size.
			for (Investment i : page(mine, r.i("start"), r.i("prepare"))) {
				Product p = product(i.productId);
				// The transfer button shows only on current, non-experience holdings that are not
				// already listed.
				rows.add(map("id", i.id, "loanProName", p.name, "loanProCode", p.code, "loanProAnnualReve", p.rate,
						"loanProSale", i.amount, "loanProCrrIncome", accrued(i), "loanProSaleTime", i.time.format(TIME),
						"loanProInterest", interest(i), "loanProInverstStatus", i.state, "loanProOverdue", 0,
						"loanProContract", contractNo(i),
						"loanCreditButton", current && !exper(i) && i.state.equals("持有中") ? "show" : "hide",
						"contractAddress", r.base + "loan/app_loan_declare.action?id=" + i.id, "contractName", contractNo(i)));
			}
			return rows;
		});
		member.put("member/back_section_plan", r -> {
			List<Object> rows = new ArrayList<>();
			for (Investment i : page(newestFirst(investments).stream().filter(i -> current(i, r.m)).collect(Collectors.toList()),
					r.i("start"), r.i("prepare"))) {
				Product p = product(i.productId);
				// Lists current holdings only, newest first. loanProCrrIncome here is the
				// full-term interest, not the interest so far, and mayApplyWithdrawalDate is the
				// day after the due date.
				rows.add(map("loanProId", p.id, "loanProName", p.name, "loanProCode", p.code, "loanProAnnualReve", p.rate,
						"loanProSale", i.amount, "loanProCrrIncome", interest(i),
						"loanProSaleTime", i.time.format(DAY), "loanProValueDate", i.valueDate.format(DAY),
						"loanProDueDate", due(i).format(DAY), "interestClosingDate", due(i).format(DAY),
						"mayApplyWithdrawalDate", due(i).plusDays(1).format(DAY)));
			}
			return rows;
		});

		// ---- auto-invest settings
		member.put("loan/invit_status", r -> autoInvest(r.m));
		member.put("loan/open_invest", r -> {
			// The rate limit is read as a whole number.
			int rate = r.i("i_r"), unit = r.i("t_t"), term = r.i("i_t");
			double amount = r.d("i_m");
			if (rate < 1) {
				throw new Refusal("PARAM", "请选择年化收益！");
			}
			if (unit < 1 || unit > 2 || term < 1 || amount <= 0) {
				throw new Refusal("PARAM", "请输入项目期限上限和投资金额！");
			}
			// Checked only against today's balance; saving the settings invests nothing.
			if (amount > r.m.balance) {
				throw new Refusal("BALANCE", "账户余额不足");
			}
			// Replaces any earlier settings; every value except the status is kept as text.
			r.m.auto = map("autoInvestStatus", 1, "annualReveLimit", "" + rate, "loanProTimeUnit", "" + unit,
					"proTermMax", "" + term, "proInvest", plain(amount));
			return autoInvest(r.m);
		});
		member.put("loan/close_invit", r -> {
			// Closing keeps the settings and only sets status 2; for a member who never opened
			// auto-invest, nothing is stored.
			if (r.m.auto != null) {
				r.m.auto.put("autoInvestStatus", 2);
			}
			return map();
		});

		// ---- credit transfers
		member.put("loan/loan_credit", r -> List.of(loanCredit(investment(r.m, r.i("id")))));
		member.put("member/turn_loan", r -> {
			// A missing or empty reason becomes REASON, through opt and then transfer.
			transfer(r.m, investment(r.m, r.i("id")), r.opt("loan_pro_tran_reason"));
			return map();
		});
		open.put("loan/loan_credit_buy_detail", r -> {
			Transfer t = transfer(r.i("id"));
			Investment i = source(t);
			Product p = product(i.productId);
			// loanProSale is the price frozen at listing and loanProCreditPrice is the principal.
			// loanProExpireTranIncome is the full-term interest minus the interest accrued at
			// listing, which is what the buyer still earns.
			return List.of(map("loanProName", p.name, "loanProCode", p.code, "loanProAnnualReve", p.rate, "loanProTerm", p.term,
					"loanProTimeUnit", p.unit, "loanProProp", p.prop, "ownerMemberLoginName", mask(byId(i.memberId).name),
					"loanProSale", t.price, "loanProCreditPrice", i.amount, "loanProCrrTerm", crrTerm(i),
					"loanProTranReason", t.reason, "loanProExpireTranIncome", r2(interest(i) - t.accrued)));
		});
		member.put("loan/credit_pay_preview", r -> {
			Transfer t = transfer(r.i("id"));
			Product p = product(source(t).productId);
			// afterBuyAccBalance may go below 0; buy_trun_loan refuses that case.
			return List.of(map("id", t.id, "loanProName", p.name, "loanProCode", p.code, "loanProExpireTranIncome", t.price,
					"accBalance", r.m.balance, "afterBuyAccBalance", r2(r.m.balance - t.price)));
		});
		member.put("member/buy_trun_loan", r -> {
			Transfer t = transfer(r.i("id"));
			Investment from = source(t);
			Member buyer = r.m, owner = byId(from.memberId);
			// transfer(id) already leaves out revoked transfers, so this check refuses sold ones.
			if (!t.state.equals("open")) {
				throw new Refusal("STATE", "该项目已转让，请选择其他项目！");
			}
			if (owner.id == buyer.id) {
				throw new Refusal("STATE", "不能购买自己转让的债权");
			}
			if (t.price > buyer.balance) {
				throw new Refusal("BALANCE", "账户余额不足");
			}
			// The full price moves from buyer to seller, and each gets a deal record.
			buyer.balance = r2(buyer.balance - t.price);
			owner.balance = r2(owner.balance + t.price);
			deal(buyer, "购买债权", t.price, false);
			deal(owner, "债权转让", t.price, false);
			// The seller's investment is kept but marked as transferred away, and the buyer gets a
			// new one.
			from.state = "已转让";
			t.state = "sold";
			Investment i = new Investment();
			i.id = ++seq;
			i.memberId = buyer.id;
			// The new investment keeps the bidder, bid time, product, principal and value date, so
			// its due date and interest match the original while its time and id are new. Being
			// 持有中, it can be listed again by the buyer.
			i.bidderId = from.bidderId;
			i.bidTime = from.bidTime;
			i.productId = from.productId;
			i.amount = from.amount;
			i.time = LocalDateTime.now();
			i.valueDate = from.valueDate;
			i.state = "持有中";
			investments.add(i);
			String name = product(i.productId).name;
			notify(buyer, 4, "购买债权", "您已购买债权（" + name + "），支付" + money(t.price) + "元。");
			notify(owner, 4, "债权已转出", "您的债权（" + name + "）已转出，到账" + money(t.price) + "元。");
			return map();
		});
		member.put("loan/my_credit_list", r -> {
			List<Object> rows = new ArrayList<>();
			// Lists all of the member's own transfers except revoked ones, sold ones included, 10
			// to a page, newest first.
			for (Transfer t : page(newestFirst(transfers).stream().filter(t -> source(t).memberId == r.m.id
					&& !t.state.equals("revoked")).collect(Collectors.toList()), r.i("startPage"), 10)) {
				Investment i = source(t);
				Product p = product(i.productId);
				// loanProRealyIncome is the interest accrued at listing.
				rows.add(map("id", t.id, "contractAddress", r.base + "loan/app_loan_declare.action?id=" + i.id,
						"loanProName", p.name, "loanProCode", p.code, "loanProAnnualReve", p.rate, "loanProSale", i.amount,
						"loanProRealyIncome", t.accrued, "loanProStatus", t.state.equals("open") ? "转让中" : "已转让",
						"loanProNextInterest", nextInterest(i), "contractName", contractNo(i)));
			}
			return rows;
		});
		member.put("loan/credit_revoke", r -> {
			Transfer t = transfer(r.i("id"));
			// Only the owner of an open transfer may revoke it; transfer(id) does not find a
			// revoked one at all.
			if (source(t).memberId != r.m.id || !t.state.equals("open")) {
				throw new Refusal("STATE", "转让撤销失败！");
			}
			t.state = "revoked";
			// The investment goes back to held, so it can be listed again.
			source(t).state = "持有中";
			notify(r.m, 4, "撤销转让", "债权（" + product(source(t).productId).name + "）的转让已撤销。");
			return map("revokeFlg", 1);
		});

		// ---- messages and texts
		member.put("message/message_center", r -> {
			int type = r.i("m_t");
			List<Object> rows = new ArrayList<>();
			for (Msg g : newestFirst(r.m.msgs)) {
				// Messages are filtered by type inside the loop, and each one listed is marked
				// read, which lowers w_d in more_show.
				if (g.type == type) {
					rows.add(map("innerContent", g.content, "innerSendTime", g.time, "innerTitle", g.title, "innerRecordId", g.id));
					g.read = true;
				}
			}
			return rows;
		});
		member.put("message/delete_message", r -> {
			int id = r.i("innerRecordId");
			// removeIf reports whether any of this member's messages had the id.
			if (!r.m.msgs.removeIf(g -> g.id == id)) {
				throw new Refusal("NOT_FOUND", "消息不存在");
			}
			return map();
		});
		member.put("message/message_setting_status", r -> {
			List<Object> rows = new ArrayList<>();
			for (boolean[] on : r.m.notify) {
				// One row per notification row, 1 to 7, with each switch sent as the text "true"
				// or "false".
				rows.add(map("innerInfoInner", "" + on[0], "innerInfoSms", "" + on[1], "innerInfoEmail", "" + on[2]));
			}
			return rows;
		});
		member.put("message/message_setting", r -> {
			String key = r.s("id");
			// id is a column letter (i inner message, m SMS, e e-mail) followed by a row digit
			// from 1 to 7: "m5" is the SMS switch for account security.
			int col = "ime".indexOf(key.charAt(0)), row = key.length() == 2 ? key.charAt(1) - '1' : -1;
			// An unknown letter, a digit outside 1 to 7 or a key of another length is refused.
			if (col < 0 || row < 0 || row > 6) {
				throw new Refusal("PARAM", "设置项不存在");
			}
			// Each call flips the switch, so sending the same id twice restores it.
			r.m.notify[row][col] = !r.m.notify[row][col];
			return map();
		});
		open.put("message/tell_me", r -> seed.contact);
		open.put("message/about_me", r -> map("aboutMeImgUrl", img(r, "about.png"), "artContent", seed.about));
	}
}
