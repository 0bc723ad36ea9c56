/*
 * Sends real requests through RequestActivityPorvider and records, in order, the HttpActionHandle
 * callbacks a screen receives. Each run clears the shared list, waits for finish and returns a
 * copy, so runs are sequential and each result covers exactly one request. The cases are a refused
 * login, a success handler that throws, a plain success, a session the server no longer accepts,
 * and an unreachable host.
 */
package com.altarix.mobile.http;

import static com.altarix.mobile.AppRun.startApp;
import static com.altarix.mobile.AppRun.toast;
import static com.altarix.mobile.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;

import com.altarix.mobile.AppConfig;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.SystemPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The envelope's routing in HttpRequestProvider, through the real provider against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestProviderTest {
	/**
	 * Shared by the handler and run(), and cleared at the start of every run.
	 */
	private final List<String> calls = new ArrayList<>();

	/** What a screen is told of one request, in order; a screen whose success handling throws is flagged "throws". */
	private List<String> run(Consumer<RequestActivityPorvider> request) {
		calls.clear();
		request.accept(new RequestActivityPorvider(RuntimeEnvironment.getApplication(), new HttpActionHandle() {
			public void handleActionStart(String action, Object params) {
				calls.add("start");
			}

			public void handleActionFinish(String action, Object rt) {
				calls.add("finish");
			}

			public void handleActionSuccess(String action, Object... rt) {
				calls.add("success");
				// The action is only a label handed back to the handler, so passing "throws" makes
				// this handler fail on success. The test can then see how the provider reports
				// that failure.
				if (action.equals("throws")) {
					throw new IllegalStateException();
				}
			}

			public void handleActionError(String action, Object... rt) {
				// rt[0] is the code and rt[1] the message, as the expected strings such as "error
				// LOGIN 用户名或密码错误" show.
				calls.add("error " + rt[0] + " " + rt[1]);
			}
		}));
		// finish comes last in every expected sequence, so once it is present the list is
		// complete.
		waitUntil("the answer", () -> calls.contains("finish"));
		// A copy, because the next run clears calls.
		return new ArrayList<>(calls);
	}

	@Test
	public void answersReachTheScreenAsSuccessRefusalOrTheLoginBroadcast() {
		startApp();
		// A wrong password gives an error with code LOGIN and no success.
		assertEquals(List.of("start", "error LOGIN 用户名或密码错误", "finish"), run(p -> p.requestUsersLogin("login", "demo", "0")));
		assertEquals(List.of("start", "success", "error 100000 服务器繁忙，请稍后重试！", "finish"),
				run(p -> p.requestUsersLogin("throws", "demo", "123456")));
		assertEquals(List.of("start", "success", "finish"), run(p -> p.requestMyInfo("account")));

		// Logging out clears only the stored session (MoreActivity); the header follows it, so the
		// stand-in, which still knows the old session, answers 94: the home tab's broadcast, no error.
		SystemPreferences.getinstance().save("sessionId", "");
		assertEquals(List.of("start", "finish"), run(p -> p.requestMyInfo("account")));
		waitUntil("the home tab's expiry toast", () -> "身份已过期,需要重新登录!".equals(toast()));

		AppConfig.mInterface = "http://127.0.0.1:1/appServices/"; // nothing listens there
		// A refused connection gives error 20000 with the network message, between start and
		// finish.
		assertEquals(List.of("start", "error 20000 您的网络不给力呀~", "finish"), run(p -> p.getCarousel("carousel")));
	}
}
