/*
 * Drives the account screen returned by AccountRun.account() under Robolectric. It checks the
 * figures the screen shows, that each entry starts its own screen, and that a picked image
 * replaces the portrait. The ten entries are tapped in order, and each tap's intent is read before
 * the next tap, so the two arrays must stay aligned index by index. The portrait part runs in a
 * fixed order: wait for the server's default image, tap to start the content picker, write an
 * image into the cache directory, then answer the picker through onActivityResult.
 */
package com.altarix.mobile.activity.myaccount;

import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.later;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.myaccount.AccountRun.account;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.altarix.mobile.R;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

	/**
	 * Gives the width of the bitmap the view draws, or -1 while it holds no BitmapDrawable. This
	 * lets the waits below keep polling before any image has loaded, instead of failing on the
	 * cast.
	 */
	private static int width(ImageView image) {
		return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : -1;
	}

	@Test
	public void accountShowsTheMemberOpensEachScreenAndTakesAPickedPortrait() throws Exception {
		MyAccountMtoueActivity a = account();
		assertEquals("李四", text(a, R.id.tv_user_name));
		assertEquals("5.00", text(a, R.id.tv_loanproactivityaccount));
		assertEquals("5000.00", text(a, R.id.tv_experience));
		// total assets: the balance and the 11 current investments of 100 (the experience money apart)
		assertEquals(new BigDecimal("1100.00"), new BigDecimal(text(a, R.id.tv_acctotalassets)).subtract(new BigDecimal(text(a, R.id.tv_accbalance))));

		// entries[i] must open screens[i]. Adding an entry means adding its screen at the same
		// index of the second array.
		int[] entries = {R.id.btn_recharge, R.id.image_bt_tixian, R.id.layout_voucher, R.id.layout_msim, R.id.layout_creditor,
				R.id.layout_tradingrecord, R.id.layout_bankcardmcs, R.id.layout_invitefriends, R.id.layout_remitplan,
				R.id.layout_moneycalculator};
		Class<?>[] screens = {TopUpActivity.class, RechargeCenterActivity.class, VoucherCenterActivity.class, MsimTabActivity.class,
				DoanDetailActivity.class, TradingRecordActivity.class, BankCardActivity.class, InviteFriendRecordActivity.class,
				RemitPlanActivity.class, MoneyCalculatorActivity.class};
		for (int i = 0; i < entries.length; i++) {
			tap(a.findViewById(entries[i]));
			// getNextStartedActivity takes the intent off the shadow's queue, so each pass sees
			// only the screen its own tap started.
			Intent started = shadowOf(a).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}

		ImageView portrait = a.findViewById(R.id.imageviem_touxiang);
		// The default portrait is expected to be 64 pixels wide. Waiting for it first keeps it
		// apart from the picked image checked later.
		waitUntil("the server's default portrait", () -> later(200) && width(portrait) == 64);
		tap(portrait);
		// The portrait must start its picker for a result. The request code recorded here is
		// passed back below, so the activity takes the answer as its own.
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		File png = new File(a.getCacheDir(), "picked.png");
		Files.write(png.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg=="));
		// Answers the picker under its own request code, with RESULT_OK and the written file's URI
		// as the data.
		a.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// A width of 3 and a height of 2 tell the picked image apart from the 64-wide default.
		waitUntil("the new portrait", () -> later(200) && width(portrait) == 3);
		assertEquals(2, ((BitmapDrawable) portrait.getDrawable()).getBitmap().getHeight());
		assertNoScreenFailed();
	}
}
