package com.altarix.mobile.activity.payment;

import static com.altarix.mobile.AppRun.next;
import static com.altarix.mobile.AppRun.server;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.altarix.mobile.AppRun;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.home.HomeActivity;
import com.altarix.mobile.activity.home.UserLoginActivity;
import com.altarix.mobile.activity.myaccount.ChooseBankingActivity;
import com.altarix.mobile.activity.myaccount.InputVerificationActivity;
import com.altarix.mobile.domain.City;
import com.altarix.mobile.domain.UserList;
import com.altarix.mobile.util.SystemPreferences;
import com.altarix.mobile.util.Util;
import com.altarix.mobile.view.XListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Steps of the payment tests: other members' doings through the stand-in's HTTP side, and walks through the screens. */
final class Pay {
	private static int seq;

	private Pay() {
	}

	/** The app from its start, with the stored preferences of an earlier test in this JVM dropped. */
	static MainTabActivity start() {
		ReflectionHelpers.setStaticField(SystemPreferences.class, "instance", null);
		return AppRun.startApp();
	}

	/** From the app's start, logged in as the member, once the home tab holds the account figures. */
	static MainTabActivity start(String member) {
		MainTabActivity tabs = AppRun.logIn(start(), member, "123456");
		TextView title = tabs.getCurrentActivity().findViewById(R.id.title_iv_right);
		waitUntil("the account figures", () -> title.getText().toString().contains("签到"));
		return tabs;
	}

	/** A call to the stand-in as another member's app makes it; returns its data. */
	static JsonElement call(String sessionId, String path, String... kv) {
		try {
			String t = "" + System.currentTimeMillis(), q = "t=" + t + "&token=" + Util.Md5(t + "APP_TOKEN_SALT").toUpperCase();
			for (int i = 0; i < kv.length; i += 2) {
				q += "&" + kv[i] + "=" + URLEncoder.encode(kv[i + 1], "UTF-8");
			}
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server().port() + "/appServices/" + path
					+ ".action?" + q).openConnection();
			if (sessionId != null) {
				c.setRequestProperty("sessionId", sessionId);
			}
			JsonObject o = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
			assertEquals(o.toString(), 1, o.get("result").getAsInt());
			return o.get("data");
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * A new member (password 123456), invited by the code given or none, who has recharged the balance given: {name,
	 * sessionId, invitation code}.
	 */
	static String[] member(String invitedBy, int balance) {
		String phone = "1770000" + String.format("%04d", ++seq), name = "m" + phone;
		call(null, "member/v_mobile", "m_m", phone, "yzmType", "1");
		JsonObject reg = call(null, "member/do_reg", "m_n", name, "m_p", "123456", "m_m", phone, "m_v_code",
				server().lastCode(phone), "m_invit_code", invitedBy == null ? "" : invitedBy).getAsJsonObject();
		String sid = reg.get("sessionId").getAsString();
		if (balance > 0) {
			String no = call(sid, "member/recharge_send", "bankID", "102", "accountName", name, "accountNumber", "6222020000000001",
					"identificationType", "0", "identificationNumber", "110101199001011234", "phoneNumber", phone, "r_m", "" + balance)
					.getAsJsonObject().get("paymentNo").getAsString();
			call(sid, "member/recharge", "paymentNo", no, "sMSValidationCode", server().lastCode(no));
		}
		return new String[] {name, sid, reg.get("memberInvitCode").getAsString()};
	}

	static void invest(String sessionId, int product, int amount) {
		call(sessionId, "loan/invest", "p_id", "" + product, "i_m", "" + amount, "usetyj", "0", "loanProIsExper", "0",
				"active_account_app", "0");
	}

	/** Another member invests the amount in 稳盈宝A03 and offers that investment as a credit transfer. */
	static void transferOffered(int amount) {
		String sid = member(null, amount)[1];
		invest(sid, 2003, amount);
		int id = call(sid, "loan/record", "r_t", "1", "start", "1", "prepare", "1").getAsJsonArray().get(0).getAsJsonObject()
				.get("id").getAsInt();
		call(sid, "member/turn_loan", "id", "" + id, "loan_pro_tran_reason", "资金周转");
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A tap as a user makes it: after the screens' 250 ms guard against double taps. */
	static void tap(Activity a, int id) {
		try {
			Thread.sleep(260);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		a.findViewById(id).performClick();
	}

	/** Opens the home tab's row of the product named, or on the transfers tab the first one still offered (name null). */
	static <T extends Activity> T openRow(HomeActivity home, int tab, String name) {
		home.findViewById(tab).performClick();
		XListView list = home.findViewById(R.id.home_list);
		int[] at = {-1};
		waitUntil("the row of " + name, () -> {
			ListAdapter a = list.getAdapter();
			for (int i = 0; i < a.getCount(); i++) {
				if (a.getItem(i) instanceof UserList) {
					UserList u = (UserList) a.getItem(i);
					if (name == null ? u.getLoanProPercent() < 100 : name.equals(u.getLoanProName())) {
						at[0] = i;
						return true;
					}
				}
			}
			return false;
		});
		list.getAdapter().getView(at[0], null, list).findViewById(R.id.itme_layout).performClick();
		return next(home);
	}

	/** Logs in on a login screen that another screen opened; returns the main tabs it opens. */
	static MainTabActivity logInHere(UserLoginActivity login, String member) {
		type(login, R.id.user, member);
		type(login, R.id.passdword, "123456");
		login.findViewById(R.id.button).performClick();
		waitUntil("login", login::isFinishing);
		return next(login);
	}

	/** The bank row of the list shown. */
	static int bankRow(ListView banks, String bank) {
		for (int i = 0; i < banks.getCount(); i++) {
			if (((City) banks.getAdapter().getItem(i)).getName().equals(bank)) {
				return i;
			}
		}
		return -1;
	}

	static <T extends Activity> T pickBank(ChooseBankingActivity screen, String bank) {
		ListView banks = screen.findViewById(R.id.exlist_view);
		waitUntil("the banks", () -> banks.getAdapter() != null && bankRow(banks, bank) >= 0);
		int i = bankRow(banks, bank);
		View row = banks.getAdapter().getView(i, null, banks);
		banks.performItemClick(row, i, i);
		return next(screen);
	}

	/** Fills the card form, asks for the bank's code; returns the code screen. */
	static InputVerificationActivity sendCard(Activity card) {
		type(card, R.id.et_1, "张三");
		type(card, R.id.et_2, "6222021234567890123");
		type(card, R.id.et_3, "110101199001011234");
		type(card, R.id.et_4, "13800000000");
		tap(card, R.id.btn_next);
		waitUntil("the bank's code", () -> shadowOf(card).peekNextStartedActivity() != null);
		return next(card);
	}

	/** Enters the code the bank sent for the payment number and confirms; waits until the screen is done. */
	static void confirm(InputVerificationActivity code, String paymentNo) {
		type(code, R.id.ed_code, server().lastCode(paymentNo));
		tap(code, R.id.btn_next);
		waitUntil("the payment", code::isFinishing);
	}

	/** The recharge chain from the bank list to the result page. */
	static <T extends Activity> T payByCard(ChooseBankingActivity banks) {
		InputVerificationActivity code = sendCard(pickBank(banks, "中国工商银行"));
		confirm(code, code.getIntent().getStringExtra("paymentNo"));
		return next(code);
	}

	/** No screen on the way failed to set itself up (BasicActivity's toasts). */
	static void noSetUpErrors() {
		for (String e : new String[] {"界面初始化出错", "设置监听报错", "初始化数据报错"}) {
			assertFalse(e, ShadowToast.showedToast(e));
		}
	}

	/** Goes (back) to the account tab and waits until it shows the text in the view. */
	static void account(MainTabActivity tabs, int id, String text) {
		tabs.findViewById(R.id.main_tab_home).performClick();
		tabs.findViewById(R.id.main_tab_account).performClick();
		Activity account = tabs.getCurrentActivity();
		waitUntil(text + " on the account tab", () -> text.equals(text(account, id)));
	}
}
