/*
 * Checks the invite record and the share screen as saver. The record lists one invited friend with
 * totals. The share screen shows the member's invite code and draws a QR code, which zxing decodes
 * back to the invite link. Each of eight share buttons leaves the Umeng social service's
 * shareMedia set to a content class whose target URL or text ends with that link; buttons and
 * expected classes are paired by index.
 */
package com.altarix.mobile.activity.myaccount;

import static com.altarix.mobile.AppRun.answered;
import static com.altarix.mobile.AppRun.assertNoScreenFailed;
import static com.altarix.mobile.AppRun.later;
import static com.altarix.mobile.AppRun.open;
import static com.altarix.mobile.AppRun.rows;
import static com.altarix.mobile.AppRun.tap;
import static com.altarix.mobile.AppRun.text;
import static com.altarix.mobile.AppRun.waitUntil;
import static com.altarix.mobile.activity.myaccount.AccountRun.account;
import static com.altarix.mobile.activity.myaccount.AccountRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

	@Test
	public void inviteRecordShowsTheInvitedFriendAndTheInviteIsSharedToEachPlatform() throws Exception {
		InviteFriendRecordActivity record = open(account(), R.id.layout_invitefriends);
		ListView friends = record.findViewById(R.id.friendsView);
		// The seeded data holds exactly one invited friend.
		waitUntil("the record", () -> rows(friends) == 1);
		assertEquals("5.00", text(record, R.id.tv_black));
		assertEquals("1000.00", text(record, R.id.tv_sum));
		View friend = tapRow(friends, 0);
		// Row amounts show one decimal place, while the totals above use two.
		assertEquals("s***d", text(friend, R.id.tv_userName));
		assertEquals("1000.0", text(friend, R.id.tv_investSum));
		assertEquals("5.0", text(friend, R.id.tv_eGold));
		assertEquals(View.VISIBLE, friend.findViewById(R.id.hint3_layout).getVisibility());

		InviteFriendsAltarixActivity invite = open(record, R.id.layout_share);
		assertEquals("我的邀请码是：" + MSystem.memberInvitCode, text(invite, R.id.tv_1));
		ImageView qr = invite.findViewById(R.id.iv_1);
		// The image is checked only once it is a bitmap 180 pixels wide, the size the decode below
		// assumes.
		waitUntil("the QR code", () -> later(200) && answered() && qr.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() == 180);
		Bitmap image = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		// A stride of 180 fills the array row by row, the layout RGBLuminanceSource expects for a
		// 180 by 180 image.
		int[] pixels = new int[180 * 180];
		image.getPixels(pixels, 0, 180, 0, 0, 180, 180);
		String link = "member/invite.action?code=" + MSystem.memberInvitCode;
		String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(180, 180, pixels)))).getText();
		// Only the end is compared, since the part before the path comes from the app's configured
		// address.
		assertTrue(read, read.endsWith(link));
		// message_iv is labelled for moments and circle_iv for QQ friends, so the content array
		// pairs circle_iv with QQShareContent and message_iv with CircleShareContent.
		assertEquals("朋友圈", text(invite, R.id.message_iv));
		assertEquals("QQ好友", text(invite, R.id.circle_iv));
		int[] buttons = {R.id.weixin_iv, R.id.circle_iv, R.id.message_iv, R.id.sina_iv, R.id.layout_1, R.id.layout_2, R.id.layout_3,
				R.id.layout_4};
		Class<?>[] contents = {WeiXinShareContent.class, QQShareContent.class, CircleShareContent.class, SinaShareContent.class,
				QZoneShareContent.class, TencentWbShareContent.class, MailShareContent.class, SmsShareContent.class};
		for (int i = 0; i < buttons.length; i++) {
			tap(invite.findViewById(buttons[i]));
			// Each tap replaces the service's shareMedia, so reading it right after the tap gives
			// that button's content.
			Object shared = ReflectionHelpers.getField(UMServiceFactory.getUMSocialService("com.umeng.share"), "shareMedia");
			assertEquals(contents[i], shared.getClass());
			String target = ReflectionHelpers.getField(shared, "targetUrl"), body = ReflectionHelpers.getField(shared, "shareContent");
			// Some content types carry the link as target URL and others only in the text, so
			// either one passes.
			assertTrue(contents[i].getSimpleName(), (target != null && target.endsWith(link)) || body.endsWith(link));
		}
		assertNoScreenFailed();
	}
}
