/*
 * Builds and sends every request this app makes to its lending backend, and turns each reply into
 * a callback. Each public method puts its values into a query string and adds a time-based token.
 * It takes the shared headers from addHeader and hands everything to a new HttpRequestProvider. An
 * anonymous DataParse then turns the response text into domain objects with Gson or
 * getSuccessData. Results go back through the constructor's HttpActionHandle, tagged with the
 * caller's httpFlag, as handleActionSuccess or, through sendActionError, handleActionError.
 * Session state lives in static fields: MSystem.sessionId feeds every header, and the login and
 * registration callbacks overwrite it.
 */
package com.altarix.mobile.requestporvider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altarix.mobile.AppConfig;
import com.altarix.mobile.MSystem;
import com.altarix.mobile.domain.AboutUs;
import com.altarix.mobile.domain.AutoInvest;
import com.altarix.mobile.domain.BankCard;
import com.altarix.mobile.domain.BidRecord;
import com.altarix.mobile.domain.CashIndex;
import com.altarix.mobile.domain.City;
import com.altarix.mobile.domain.CoinRecord;
import com.altarix.mobile.domain.ContactUs;
import com.altarix.mobile.domain.CreditBuyDetail;
import com.altarix.mobile.domain.DealRecord;
import com.altarix.mobile.domain.DeleteMessage;
import com.altarix.mobile.domain.DrawDime;
import com.altarix.mobile.domain.Expected;
import com.altarix.mobile.domain.ImageData;
import com.altarix.mobile.domain.Invit;
import com.altarix.mobile.domain.ListFriendRecord;
import com.altarix.mobile.domain.LoanCredit;
import com.altarix.mobile.domain.Message;
import com.altarix.mobile.domain.MessageStates;
import com.altarix.mobile.domain.MoneyCalculator;
import com.altarix.mobile.domain.MoreInfo;
import com.altarix.mobile.domain.MsimTab;
import com.altarix.mobile.domain.MyAccount;
import com.altarix.mobile.domain.MyCredit;
import com.altarix.mobile.domain.PayPreview;
import com.altarix.mobile.domain.ProjectDetails;
import com.altarix.mobile.domain.RechargeSend;
import com.altarix.mobile.domain.RemitPlan;
import com.altarix.mobile.domain.SafetyInfo;
import com.altarix.mobile.domain.SetInfo;
import com.altarix.mobile.domain.ShoppingMall;
import com.altarix.mobile.domain.UserList;
import com.altarix.mobile.http.HttpActionHandle;
import com.altarix.mobile.http.HttpRequestProvider;
import com.altarix.mobile.http.HttpRequestProvider.DataParse;
import com.altarix.mobile.http.MyGsonBuilder;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.util.SystemPreferences;
import com.altarix.mobile.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances keep no per-request state, so one object can run several requests at once. The only
 * way to tell their results apart is the httpFlag each caller passes in and gets back in the
 * callback.
 */
public class RequestActivityPorvider{

	/**
	 * Receives every success and error callback from this class. The same handler is also passed
	 * into each HttpRequestProvider, so errors it reports reach the same place.
	 */
	private HttpActionHandle actionHandle;
	/**
	 * Used to reach the package manager and the telephony service, and to construct each
	 * HttpRequestProvider.
	 */
	private Context context;
	/**
	 * Log tag, used only by requestTellMe and requestExpected.
	 */
	private String TAG="MoreActivity";
	
	/**
	 * Stores the two references and nothing else. No request is sent and no app info is read until
	 * a request method builds its first header.
	 */
	public RequestActivityPorvider(Context context, HttpActionHandle actionHandle) {
		this.context = context;
		this.actionHandle = actionHandle;
	}

	// 增加消息头
	private Map<String, String> addHeader(){
		// restData runs before MSystem.sessionId is read below, so any change it makes to that
		// field reaches the sessionId header of this request.
		MSystem.restData();
		// An empty IMEI also triggers initAppInfo. initAppInfo leaves "" when no device id can be
		// read, so on such devices the version and device id are read again every time a header is
		// built.
		if(AppConfig.IMEI == null || AppConfig.IMEI.equals("")){
			initAppInfo();
		}
		// A new map is built on every call, so changes to one request's headers never reach
		// another. The session id is copied at call time, so a request built before a login
		// callback has stored the new session carries the old value.
		Map<String, String> postHeader = new HashMap<String, String>();
		postHeader.put("Content-Type", "application/x-www-form-urlencoded");
		postHeader.put("sessionId", MSystem.sessionId);
		postHeader.put("charset", "UTF-8");
		return postHeader;
	}
	
	
	// 初始化版本信息
	private void initAppInfo() {
		// Fills the static AppConfig.version and AppConfig.IMEI. Every path, including each
		// failure, ends with a non-null value in both fields.
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			AppConfig.version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Falls back to "1.0" when the package lookup fails, so the version is never left
			// null.
			AppConfig.version = "1.0";
		}

		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can throw, for example a SecurityException when the phone-state
			// permission is not granted. The catch below turns any such failure into an empty IMEI
			// instead of failing the request.
			AppConfig.IMEI = mTelephonyManager.getDeviceId();
		} catch (Exception e) {
			AppConfig.IMEI = "";
		}

		// getDeviceId may also return null, for example on devices without telephony. The value is
		// normalised to "" so later string handling never meets null.
		if (null == AppConfig.IMEI) {
			AppConfig.IMEI = "";
		}

	}
	
	
	// -----------------------1------------------------------------------//
	// 用戶註冊

	// 用戶註冊讀取數據
	public void requestphoneRegistrationInfo(final String httpFlag,String userName, String setPass,
			String phone,String captcha,String m_invit_code) {
		LogUtils.debug(null, "UserRegisterActivity-requestUser");
		
		// getParam stays empty here and in every method of this class. All query values are
		// appended straight to the URL instead.
		Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();
		JSONObject postParam = new JSONObject();
		
		LogUtils.debug(null, "UserRegisterActivity-Map<String, String>");
		
		// One timestamp feeds both the token and t, so the two always belong together. For
		// example, time 1000 hashes the text "1000APP_TOKEN_SALT" and the query carries t=1000.
		// Reading the clock twice could make them differ.
		long time = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder();
		sb.append("m_n=" + userName);
		sb.append("&m_m=" + phone);
		sb.append("&m_v_code=" + captcha);
		// An invite code of "0" means none, and the parameter is left out. A null code throws
		// here, before any request is sent.
		if (!m_invit_code.equals("0")) {
			sb.append("&m_invit_code="+m_invit_code);
		}
		// The token is the result of Util.Md5 over the millisecond time followed by the literal
		// salt text, then uppercased. Every tokenised request in this class repeats this recipe.
		sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
		sb.append("&t=" + time);
		try { // the password goes in the POST body, not the URL
			postParam.put("m_p", setPass);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Each request gets its own HttpRequestProvider, built with the same handler and the
		// caller's flag.
		HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
		// The query is built by plain concatenation without URL encoding. Values containing '&',
		// '=' or spaces would therefore change the parameters the server sees.
		client.request(Request.Method.POST, getParam, postParam, postHeader, AppConfig.mInterface + "member/do_reg.action?" + sb.toString()
				,new DataParse() {
					@Override
					public void onParse(String result) {
						// The body is never mapped as a whole. Only three top-level fields are
						// pulled out through getSuccessData.
						if (result != null) {
							// A missing field comes back as "", and that empty string still
							// overwrites the saved preference and the MSystem field. So a response
							// without sessionId clears the stored session.
							String memberInviteCode = getSuccessData(result, "memberInvitCode");
							SystemPreferences.getinstance().save("memberinvitcode",memberInviteCode);
							MSystem.memberInvitCode=memberInviteCode;
							
							String session = getSuccessData(result, "sessionId");
							SystemPreferences.getinstance().save("sessionId", session);
							MSystem.sessionId=session;
							
							String inviteRlegisterUrl = getSuccessData(result, "InviteRegisterUrl");
							SystemPreferences.getinstance().save("inviteregisterurl", inviteRlegisterUrl);
							MSystem.InviteRegisterUrl=inviteRlegisterUrl;
							
							// Success carries no payload; callers read the freshly stored values
							// from MSystem.
							actionHandle.handleActionSuccess(httpFlag);
						}else {
							sendActionError(httpFlag);
						}
					}
				});
	}
	
	// ------------------------2--------------------------------------//
	// 首页借款 方法 | 借款 标题 回调
	public void requestAssignmentInfo(final String httpFlag) {
		// 构造post参数
		Map<String, String> getParam = new HashMap<String, String>();
		// Fetches loan_credit and expects the whole body to be a JSON array of UserList.
		// getLoanCredit reads the same endpoint from its list field instead, and requestLoanCredit
		// sends an id and reads LoanCredit.
		Map<String, String> postHeader = addHeader();
		JSONObject postParam = new JSONObject();
		
		long time = System.currentTimeMillis();
		String s1 = "token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
		String s2 = "&t=" + time;
		
		HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
		// A GET request; the JSON body object is passed along empty.
		client.request(
				Request.Method.GET,
				getParam,
				postParam,
				postHeader,
				AppConfig.mInterface + "loan/loan_credit.action?"
						+ s1 + s2, new DataParse() {

					@Override
					public void onParse(String result) {
						if (result != null) {
							try {
								// The anonymous TypeToken subclass keeps the generic
								// List<UserList> type at runtime. Gson needs it to build the
								// elements as UserList instead of generic maps.
								Type listType = new TypeToken<List<UserList>>() {
								}.getType();

								 Gson gson =new MyGsonBuilder().createGson();
								// A body that is a JSON object instead of an array makes Gson
								// throw, and the catch turns that into the generic error.
								List<UserList> list = gson.fromJson(result,listType);
								actionHandle.handleActionSuccess(httpFlag, list);
							} catch (Exception e) {
								sendActionError(httpFlag);// 服务器返回失败
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);
						}
					}
				});
	}
	
	// ---------------------3-----------------------------------//

	// 用戶登录
	public void requestUsersLogin(final String httpFlag, final String userName,String userPass) {
		
		// Logs in with the user id in the URL as m_i and the password in the JSON body. The
		// callback stores invite code, session id and invite URL exactly as registration does,
		// before reporting success.
		Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();
		JSONObject postParam = new JSONObject();
		
		long time = System.currentTimeMillis();
		String s1 = "m_i="+userName;
		String s3 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
		String s4 = "&t=" + time;
		try { // the password goes in the POST body, not the URL
			postParam.put("m_p", userPass);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		HttpRequestProvider client = new HttpRequestProvider(context,
				actionHandle, httpFlag);
		client.request(
				Request.Method.POST,
				getParam,
				postParam,
				postHeader,
				AppConfig.mInterface + "member/do_login.action?" + s1
				+ s3+ s4,
				new DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) {
							// 需要解析result数据
							
							String memberInviteCode = getSuccessData(result, "memberInvitCode");
							SystemPreferences.getinstance().save("memberinvitcode",memberInviteCode);
							MSystem.memberInvitCode=memberInviteCode;
							
							
							// Every later request picks up this session id, because addHeader
							// reads MSystem.sessionId each time a header is built.
							String session = getSuccessData(result, "sessionId");
							SystemPreferences.getinstance().save("sessionId", session);
							MSystem.sessionId=session;
							
							
							String inviteRlegisterUrl = getSuccessData(result, "InviteRegisterUrl");
							SystemPreferences.getinstance().save("inviteregisterurl", inviteRlegisterUrl);
							MSystem.InviteRegisterUrl=inviteRlegisterUrl;
							
							
							LogUtils.debug("requestUsersLogin", "userslogin向服务器提交信息");
							actionHandle.handleActionSuccess(httpFlag);
							
						} else {
							sendActionError(httpFlag);// 服务器返回失败
						}
					}
				});

	}

	/**
	 * An empty method that shares its name with the imported LogUtils class. Calls such as
	 * LogUtils.debug still reach the class, because in Java a method name never hides a type name.
	 */
	protected void LogUtils(String string, String string2) {
	}
	
	//----------------------4------------------------------------//
	
	// 验证验证码
	public void requestCode(final String httpFlag,String phone,int yzmType) {
		// Sends the phone number and the integer yzmType to v_mobile.action. Any non-null response
		// counts as success with no data, since the body is never read.
		Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();
		JSONObject postParam = new JSONObject();
		
		long time = System.currentTimeMillis();
		String s1 = "m_m="+phone;
		String s2 = "&yzmType="+yzmType;
		String s3 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
		String s4 = "&t=" + time;
		
		HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
		client.request(Request.Method.GET,getParam,postParam,postHeader,
				AppConfig.mInterface + "member/v_mobile.action?" + s1+s2+s3 + s4,
				new DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) { 
							actionHandle.handleActionSuccess(httpFlag);
						} else {
							sendActionError(httpFlag);// 服务器返回失败
						}
					}
				});

	}
	
	// ---------------------5-----------------------
	// 已绑定的银行卡信息
	public void requestBrankCardInfo (final String httpFlag) {
		// Loads the bound bank card by mapping the whole response body onto one BankCard. A
		// mapping exception becomes the generic error.
		Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();
		JSONObject postParam = new JSONObject();
		
		long time = System.currentTimeMillis();
		String s1 = "token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
		String s2 = "&t=" + time;
		
		HttpRequestProvider client = new HttpRequestProvider(context,
				actionHandle, httpFlag);
		client.request(
				Request.Method.GET,
				getParam,
				postParam,
				postHeader,
				AppConfig.mInterface + "member/bankCard_management.action?" + s1 + s2,
				new DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) {
							try {
								// 需要解析result数据
								Type type = new TypeToken<BankCard>() {}.getType();
								Gson gson =new MyGsonBuilder().createGson();
								BankCard bankCard=gson.fromJson(result, type);
								actionHandle.handleActionSuccess(httpFlag, bankCard);
							} catch (Exception e) {
								sendActionError(httpFlag);// 服务器返回失败
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);// 服务器返回失败
						}
					}
				});
	}
	
	// -----------------------------------------6------------------------
	// 交易记录
	public void requestTradingRecord (final String httpFlag,int startPage) {
		// Pages transaction records by startPage. The list is taken from the transactionRecord
		// field, not from the top level of the body.
		Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();
		JSONObject postParam = new JSONObject();
		
		long time = System.currentTimeMillis();
		String s1 = "startPage="+startPage;
		String s2 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
		String s3 = "&t=" + time;
		
		HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
		client.request(
				Request.Method.GET,
				getParam,
				postParam,
				postHeader,
				AppConfig.mInterface + "member/tran_record.action?" + s1+ s2 +s3,
				new DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) {
							try {
								Type listType = new TypeToken<List<DealRecord>>() {
								}.getType();

								 Gson gson =new MyGsonBuilder().createGson();
								// getSuccessData returns a nested array as its JSON text, which
								// Gson parses here. If the field is missing it returns "", Gson
								// yields null for that, and the handler receives a null list
								// instead of an error.
								List<DealRecord> list = gson.fromJson(getSuccessData(result, "transactionRecord"),listType);
								actionHandle.handleActionSuccess(httpFlag, list);
							} catch (Exception e) {
								sendActionError(httpFlag);// 服务器返回失败
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);// 服务器返回失败
						}
					}
				});
	}
	
	//---------------------------------------7--------------------
	// 我的账户
	public void requestMyInfo(final String httpFlag) {
		// Loads the account summary by mapping the whole body onto one MyAccount.
		Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();
		JSONObject postParam = new JSONObject();
		
		long time = System.currentTimeMillis();
		String s1="token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
		String s2 = "&t=" + time;
		
		HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
		client.request(
				Request.Method.GET,
				getParam,
				postParam,
				postHeader,
				AppConfig.mInterface + "member/my_account.action?" + s1+ s2,
				new DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) {
							try {
								// 需要解析result数据
								Type type = new TypeToken<MyAccount>() {}.getType();
								Gson gson =new MyGsonBuilder().createGson();
								MyAccount myaccount=gson.fromJson(result, type);
								actionHandle.handleActionSuccess(httpFlag, myaccount);
							} catch (Exception e) {
								sendActionError(httpFlag);// 服务器返回失败
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);// 服务器返回失败
						}
					}
				});
	}
	
	//--------------------8-----------------------------------//
	
	// 交易密码开关的状态
	public void  getTradingPasswordStatus(final String httpFlag) {
		// Reads the trading-password switch state from trading_password_status, mapped onto
		// SetInfo.
		Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();
		JSONObject postParam = new JSONObject();
		
		long time = System.currentTimeMillis();
		String s1 = "token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
		String s2 = "&t=" + time;
		
		HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
		client.request(
				Request.Method.GET,
				getParam,
				postParam,
				postHeader,
				AppConfig.mInterface + "member/trading_password_status.action?" + s1+ s2,
				new DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) {
							try {
								Type type = new TypeToken<SetInfo>() {}.getType();
								Gson gson =new MyGsonBuilder().createGson();
								SetInfo setInfo=gson.fromJson(result, type);
								actionHandle.handleActionSuccess(httpFlag, setInfo);
							} catch (Exception e) {
								sendActionError(httpFlag);// 服务器返回失败
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);// 服务器返回失败
						}
					}
				});
	}
	// -------------------------9---------------------------------//
	// 设置界面展示
	public void requestMoreInfo(final String httpFlag) {
		// Fetches more_show.action and maps the whole body onto one MoreInfo.
		Map<String, String> getParam = new HashMap<String, String>();
		Map<String, String> postHeader = addHeader();
		JSONObject postParam = new JSONObject();
		
		long time = System.currentTimeMillis();
		String s1 = "token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
		String s2 = "&t=" + time;
		
		HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
		client.request(
				Request.Method.GET,
				getParam,
				postParam,
				postHeader,
				AppConfig.mInterface + "member/more_show.action?" + s1+ s2,
				new DataParse() {
					@Override
					public void onParse(String result) {
						if (result != null) {
							try {
								// 需要解析result数据
								Type type = new TypeToken<MoreInfo>() {}.getType();
								Gson gson =new MyGsonBuilder().createGson();
								MoreInfo moreInfo=gson.fromJson(result, type);
								actionHandle.handleActionSuccess(httpFlag, moreInfo);
							} catch (Exception e) {
								sendActionError(httpFlag);// 服务器返回失败
								e.printStackTrace();
							}
						} else {
							sendActionError(httpFlag);// 服务器返回失败
						}
					}
				});
	}
	
	//--------------------------------10-------------------------------//
	
	// 设置界面详情
		public void requestSafetyInfo(final String httpFlag) {
			// Fetches security_setting.action; the whole body is mapped onto SafetyInfo.
			Map<String, String> getParam = new HashMap<String, String>();
			Map<String, String> postHeader = addHeader();
			JSONObject postParam = new JSONObject();
			
			long time = System.currentTimeMillis();
			String s1 = "token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
			String s2 = "&t=" + time;
			
			HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
			client.request(
					Request.Method.GET,
					getParam,
					postParam,
					postHeader,
					AppConfig.mInterface + "member/security_setting.action?" + s1+ s2,
					new DataParse() {
						@Override
						public void onParse(String result) {
							if (result != null) {
								try {
									// 需要解析result数据
									Type type = new TypeToken<SafetyInfo>() {}.getType();
									Gson gson =new MyGsonBuilder().createGson();
									SafetyInfo settingInfo=gson.fromJson(result, type);
									actionHandle.handleActionSuccess(httpFlag, settingInfo);
								} catch (Exception e) {
									sendActionError(httpFlag);// 服务器返回失败
									e.printStackTrace();
								}
							} else {
								sendActionError(httpFlag);// 服务器返回失败
							}
						}
					});
		}
		
	//--------------------------------------11-----------------------------//
		// 修改密碼
		public void requestCorrectedPassword(final String httpFlag,String oldPassword, String newPassword,
				String type) {
			// Sends type in the URL as given, with oldPass and newPass in the JSON body. Any
			// non-null response is reported as success, since this callback never inspects the
			// body.
			Map<String, String> getParam = new HashMap<String, String>();
			Map<String, String> postHeader = addHeader();
			JSONObject postParam = new JSONObject();
			
			long time = System.currentTimeMillis();
			String s3="type="+type;
			String s4 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
			String s5 = "&t=" + time;
			try { // the password goes in the POST body, not the URL
				postParam.put("oldPass", oldPassword);
				postParam.put("newPass", newPassword);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
			client.request(
					Request.Method.POST,
					getParam,
					postParam,
					postHeader,
					AppConfig.mInterface + "member/update_transactionPassword.action?" + s3+s4+ s5,
					new DataParse() {
						@Override
						public void onParse(String result) {
							if (result != null) {
								actionHandle.handleActionSuccess(httpFlag);
							} else {
								sendActionError(httpFlag);// 服务器返回失败
							}
						}
					});
		}
		
//-----------------------------------12-------------------------------------//
		
		// 设置錢包密碼
		
		public void requestSetPassword(final String httpFlag,String password, String type) {
			// Sends r_pass in the JSON body and type in the URL to s_pass.action. The reply body
			// is not inspected.
			Map<String, String> getParam = new HashMap<String, String>();
			Map<String, String> postHeader = addHeader();
			JSONObject postParam = new JSONObject();
			
			long time = System.currentTimeMillis();
			String s2="type="+type;
			String s3 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
			String s4 = "&t=" + time;
			try { // the password goes in the POST body, not the URL
				postParam.put("r_pass", password);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
			client.request(
					Request.Method.POST,
					getParam,
					postParam,
					postHeader,
					AppConfig.mInterface + "member/s_pass.action?" + s2+s3+s4,
					new DataParse() {
						@Override
						public void onParse(String result) {
							if (result != null) {
								actionHandle.handleActionSuccess(httpFlag);
							} else {
								sendActionError(httpFlag);// 服务器返回失败
							}
						}
					});
		}
		
//---------------------------------------13---------------------------------//
		// 找回密碼
		public void requestFindPassword(final String httpFlag,String phoneUser,
				String passwordType,String newpassword,String captcha) {
			// Posts the user id, type and verification code in the URL and newPass in the body to
			// r_pass.action. setrPass sends the same fields to the same endpoint.
			Map<String, String> getParam = new HashMap<String, String>();
			Map<String, String> postHeader = addHeader();
			JSONObject postParam = new JSONObject();
			
			long time = System.currentTimeMillis();
			String s1="m_i="+phoneUser;
			String s2="&type="+passwordType;
			String s4="&yzm="+captcha;
			String s5 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
			String s6 = "&t=" + time;
			try { // the password goes in the POST body, not the URL
				postParam.put("newPass", newpassword);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
			client.request(
					Request.Method.POST,
					getParam,
					postParam,
					postHeader,
					AppConfig.mInterface + "member/r_pass.action?" + s1+s2+s4+s5+s6,
					new DataParse() {
						@Override
						public void onParse(String result) {
							if (result != null) {
								actionHandle.handleActionSuccess(httpFlag);
							} else {
								sendActionError(httpFlag);// 服务器返回失败
							}
						}
					});
		}
//---------------------------------------14----------------------------------//
		// 交易密码开关接口
		public void requestSetPassWord(final String httpFlag, final Boolean isSwitch, String password) {

			// Unlike most methods here, no token or t is added to the URL. The request time and
			// the values travel only in the JSON body to pswdSwitch.action.
			Map<String, String> getParam = new HashMap<String, String>();
			Map<String, String> postHeader = addHeader();
			JSONObject postParam = new JSONObject();

			try {
				// The time is sent as a decimal string; for example, 1000 becomes "1000".
				postParam.put("time",new StringBuilder().append(System.currentTimeMillis()).toString());
				// Concatenation turns the Boolean into "true" or "false", and a null isSwitch into
				// "null".
				postParam.put("switchCode",""+isSwitch);
				// An empty password is sent as an empty string, and any other password as its
				// Util.Md5 value rather than as typed. A null password throws here, before
				// anything is sent.
				if (password.equals("")) {
					postParam.put("password","");
				}else {
					postParam.put("password",Util.Md5(password));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
			client.request(
					Request.Method.POST,
					getParam,
					postParam,
					postHeader,
					AppConfig.mInterface + "pswdSwitch.action",
					new DataParse() {
						@Override
						public void onParse(String result) {
							if (result != null) {
								// The handler gets back the switch value that was requested, not
								// anything read from the response.
								actionHandle.handleActionSuccess(httpFlag,isSwitch);
							} else {
								sendActionError(httpFlag);// 服务器返回失败
							}
						}
					});

		}
//--------------------------------------15------------------------------------//
		public void  sendActionError(String httpFlag){
			// Every failure in this class, whether from the network or from parsing, reports the
			// same code "100000" and the same message. The handler therefore cannot tell causes
			// apart.
			actionHandle.handleActionError(httpFlag, "100000", "您的网络不给力呀~");
		}
		
		//--------------------------------16---------------------------------//
		
		//获取到正确的数据
		public String getSuccessData(String result,String field) {
			// Returns one top-level field of a JSON object text as a string, or "" when the field
			// is absent or the text is not a JSON object. optString turns nested arrays and
			// objects into their JSON text, which lets callers feed a sub-list straight to Gson.
			// For example, {"list":[1,2]} with field "list" yields "[1,2]".
			JSONObject jsonObject = null;
			String value="";
			try {
			    jsonObject = new JSONObject(result);
			    value=jsonObject.optString(field, "");
			} catch (JSONException e) {
			    e.printStackTrace();
			}
			return value;
		}
		
		//---------------------------------17---------------------------------//
		
		public void  requestDlporganizationjoin(final String httpFlag, String inviteCode) {
				// 构造post参数
				Map<String, String> getParam = new HashMap<String, String>();
				// Posts the invite code with the request time in the JSON body and no URL token.
				// Success is reported with a null payload.
				Map<String, String> postHeader = addHeader();
				JSONObject postParam = new JSONObject();

				try {
					postParam.put("time",new StringBuilder().append(System.currentTimeMillis()).toString());
					postParam.put("inviteCode",inviteCode);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
				client.request(
						Request.Method.POST,
						getParam,
						postParam,
						postHeader,
						AppConfig.mInterface + "dlpOrganizationJoin.action",
						new DataParse() {
							@Override
							public void onParse(String result) {
								if (result != null) {
									actionHandle.handleActionSuccess(httpFlag,null);
								} else {
									sendActionError(httpFlag);// 服务器返回失败
								}
							}
						});
			}
			//--------------------------------3--------------------------//
			// 转发统计接口
			public void requestDiscoverForwardCount(final String httpFlag, String id) {
				// 构造post参数
				Map<String, String> getParam = new HashMap<String, String>();
				// Reports a forward of item id to discoverForwardCount.action. Like the
				// organization join, it uses only the JSON body and reports success with null
				// data.
				Map<String, String> postHeader = addHeader();
				JSONObject postParam = new JSONObject();
				try {
					postParam.put("time",new StringBuilder().append(System.currentTimeMillis()).toString());
					postParam.put("id",id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
				client.request(
						Request.Method.POST,
						getParam,
						postParam,
						postHeader,
						AppConfig.mInterface + "discoverForwardCount.action",
						new DataParse() {
							@Override
							public void onParse(String result) {
								if (result != null) {
									
									actionHandle.handleActionSuccess(httpFlag, null);
								} else {
									sendActionError(httpFlag);// 服务器返回失败
								}
							}
						});


			}
			
//----------------------------------------18------------------------------//
			
		//协议查看
			public void requestViewService (final String httpFlag, String c_t) {
				// Fetches the contract selected by c_t. Success delivers two strings, the c_t and
				// c_c fields of the response, each "" when missing.
				Map<String, String> getParam = new HashMap<String, String>();
				Map<String, String> postHeader = addHeader();
				JSONObject postParam = new JSONObject();
				
				long time = System.currentTimeMillis();
				String s2 = "c_t="+c_t;
				String s3 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
				String s4 = "&t=" + time;
				

				HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
				client.request(
						Request.Method.GET,
						getParam,
						postParam,
						postHeader,
						AppConfig.mInterface + "member/contract.action?" + s2+s3+s4,
						new DataParse() {
							@Override
							public void onParse(String result) {
								if (result != null) {
									// 需要解析result数据
									actionHandle.handleActionSuccess(httpFlag,getSuccessData(result, "c_t"),getSuccessData(result, "c_c"));
								} else {
									sendActionError(httpFlag);// 服务器返回失败
								}
							}
						});
			}
			
//----------------19------------------------------//
			
			

			// 詳情页 
			public void requestProjectDetails(final String httpFlag, int id) {
				// Loads one project by its numeric id and maps the whole body onto ProjectDetails.
				Map<String, String> getParam = new HashMap<String, String>();
				Map<String, String> postHeader = addHeader();
				JSONObject postParam = new JSONObject();
				
				long time = System.currentTimeMillis();
				String s1 = "id="+id;
				String s2 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
				String s3 = "&t=" + time;
				
				HttpRequestProvider client = new HttpRequestProvider(context,
						actionHandle, httpFlag);
				client.request(
						Request.Method.GET,
						getParam,
						postParam,
						postHeader,
						AppConfig.mInterface + "loan/loan_pro_detail.action?" + s1+s2+s3,
						new DataParse() {
							@Override
							public void onParse(String result) {
								if (result != null) {
									try {
										// 需要解析result数据
										Type type = new TypeToken<ProjectDetails>() {}.getType();
										Gson gson =new MyGsonBuilder().createGson();
										ProjectDetails projectDetails=gson.fromJson(result, type);
										actionHandle.handleActionSuccess(httpFlag, projectDetails);
									} catch (Exception e) {
										sendActionError(httpFlag);// 服务器返回失败
										e.printStackTrace();
									}
								} else {
									sendActionError(httpFlag);// 服务器返回失败
								}
							}
						});
			}
	//----------------20------------------------------//
			// 首页轮播图 
			public  void getCarousel(final String httpFlag) {
				// Loads the home-page carousel. The whole body must be a JSON array of ImageData,
				// or the catch reports an error.
				Map<String, String> getParam = new HashMap<String, String>();
				Map<String, String> postHeader = addHeader();
				JSONObject postParam = new JSONObject();
				
				long time = System.currentTimeMillis();
				String s1 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
				String s2 = "&t=" + time;

				HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
				client.request(
						Request.Method.GET,
						getParam,
						postParam,
						postHeader,
						AppConfig.mInterface +"index/carousel.action?"+ s1+s2,
						new DataParse() {
							@Override
							public void onParse(String result) {
								if (result != null) {
									try {
										Type listType = new TypeToken<List<ImageData>>() {}.getType();
										Gson gson =new MyGsonBuilder().createGson();
										List<ImageData> data = gson.fromJson(result,listType);
										actionHandle.handleActionSuccess(httpFlag, data);
									} catch (Exception e) {
										sendActionError(httpFlag);// 服务器返回失败
										e.printStackTrace();
									}
								} else {
									sendActionError(httpFlag);// 服务器返回失败
								}
							}
						});
			}
		//----------------------21-------------------//
			public void getLoanPro(final String httpFlag,int l_t,final int nextPage) {
				// Pages loan products of one l_t value, with the page size fixed at 10 through
				// prepage.
				Map<String, String> getParam = new HashMap<String, String>();
				Map<String, String> postHeader = addHeader();
				JSONObject postParam = new JSONObject();
				
				long time = System.currentTimeMillis();
				// l_t is sent one higher than passed in, so a caller value of 0 goes out as l_t=1
				// and 2 goes out as l_t=3.
				String s1 = "l_t="+(l_t+1);
				String s2 = "&startPage="+nextPage;
				String s3 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
				String s4 = "&t=" + time;
				String s5 = "&prepage=10";
				
				HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
				client.request(
						Request.Method.GET,
						getParam,
						postParam,
						postHeader,
						AppConfig.mInterface + "loan/loan_pro.action?" + s1+ s2 +s5+s3+s4,
						new DataParse() {
							@Override
							public void onParse(String result) {
								// This log call runs before the null check, so a failed request
								// also logs a null result.
								LogUtils.debug("result=", result);
								
								if (result != null) {
									try {
										Type listType = new TypeToken<List<UserList>>() {
										}.getType();
										Gson gson =new MyGsonBuilder().createGson();
										List<UserList> data = gson.fromJson(result,listType);	
										actionHandle.handleActionSuccess(httpFlag, data);
									} catch (Exception e) {
										e.printStackTrace();
										// An unparseable page is reported as success with an empty
										// list rather than as an error. A list screen therefore
										// sees it the same as having no more items.
										actionHandle.handleActionSuccess(httpFlag, new ArrayList<UserList>());
									}
								} else {
									sendActionError(httpFlag);// 服务器返回失败
								}
							}
						});
			}
		//--------------------------22----------------------//
			
			//信息中心详情
			public void getMessageCenter (final String httpFlag,int type) {
				// Loads messages of type m_t. The literal body "{}" means no messages and becomes
				// an empty list; any other body is parsed as a JSON array of Message.
				Map<String, String> getParam = new HashMap<String, String>();
				Map<String, String> postHeader = addHeader();
				JSONObject postParam = new JSONObject();
				long time = System.currentTimeMillis();
				String s1 = "m_t="+type;
				String s2 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
				String s3 = "&t=" + time;
				
				HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
				client.request(
						Request.Method.GET,
						getParam,
						postParam,
						postHeader,
						AppConfig.mInterface + "message/message_center.action?" + s1+s2+s3,
						new DataParse() {
							@Override
							public void onParse(String result) {
								LogUtils.debug("result=", result);
								if (result != null) {
									if(result.equals("{}")){
										actionHandle.handleActionSuccess(httpFlag, new ArrayList<Message>());
									}else{
										try {
											Type listType = new TypeToken<List<Message>>() {}.getType();
											Gson gson =new MyGsonBuilder().createGson();
											List<Message> list = gson.fromJson(result,listType);
											actionHandle.handleActionSuccess(httpFlag, list);
										} catch (Exception e) {
											// A parse failure is only printed. Neither success nor
											// error reaches the handler for this request.
											e.printStackTrace();
										}
									}
								} else {
									sendActionError(httpFlag);// 服务器返回失败
								}
							}
						});
			}
		//------------------------23--------------------------// 
			
			// 投资人详情
			public void getInvitStatus(final String httpFlag,int t_t,int i_t,int i_r,int i_m) {
				LogUtils.debug("param=", httpFlag+"--------------------------");
				// Sends the four integers t_t, i_t, i_r and i_m to the message_center endpoint. It
				// reads a MsimTab list from the response's list field.
				Map<String, String> getParam = new HashMap<String, String>();
				Map<String, String> postHeader = addHeader();
				JSONObject postParam = new JSONObject();
				
				 long time = System.currentTimeMillis();
				String s1 = "t_t="+t_t;
				String s2 = "&i_t="+i_t;
				String s3 = "&i_r="+i_r;
				String s4 = "&i_m="+i_m;
				String s5 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
				String s6 = "&t=" + time;
				
				
				HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
				// Shares its endpoint with getMessageCenter but sends different parameters and
				// reads a nested field instead of the top-level array.
				client.request(
						Request.Method.GET,
						getParam,
						postParam,
						postHeader,
						AppConfig.mInterface + "message/message_center.action?"+s1+s2+s3+s4+s5+ s6,
						new DataParse() {
							@Override
							public void onParse(String result) {
								if (result != null) {
									String list=getSuccessData(result, "list");
									LogUtils.debug("getInvitStatus", list+"-------------");
									String session = getSuccessData(result, "sessionId");
									// The session is replaced only when the response really
									// carries a sessionId. Login and registration, by contrast,
									// overwrite it even with "".
									if (!session.equals("")) {
										SystemPreferences.getinstance().save("sessionId", session);
										MSystem.sessionId=session;
									}
									try {
										Type listType = new TypeToken<List<MsimTab>>() {}.getType();
										 Gson gson =new MyGsonBuilder().createGson();
										List<MsimTab> data = gson.fromJson(list,listType);
										actionHandle.handleActionSuccess(httpFlag, data);
									} catch (Exception e) {
										// As in getMessageCenter, a parse failure leaves the
										// handler without any callback.
										e.printStackTrace();
									}
								} else {
									sendActionError(httpFlag);// 服务器返回失败
								}
							}
						});
			}
		//----------------------------24-------------------------//
			
			//债务标题
			public void getLoanCredit(final String httpFlag) {
				// Reads the same loan_credit endpoint as requestAssignmentInfo, but takes the
				// UserList array from the list field.
				Map<String, String> getParam = new HashMap<String, String>();
				JSONObject postParam = new JSONObject();
				Map<String, String> postHeader = addHeader();
				
				long tiem=System.currentTimeMillis();
				String s1="token=" + Util.Md5(tiem + "APP_TOKEN_SALT").toUpperCase();
				String s2="&t="+tiem;

				HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
				client.request(Request.Method.GET, getParam,
						postParam, postHeader,
						AppConfig.mInterface + "loan/loan_credit.action?"+ s1 + s2, new DataParse() {
							@Override
							public void onParse(String result) {
								if (result != null) {
									String recordList=getSuccessData(result, "list");
									LogUtils.debug("getLoanCredit", recordList+"----------------");
									if (result != null) {
										try {
											Type listType = new TypeToken<List<UserList>>() {}.getType();
											Gson gson =new MyGsonBuilder().createGson();

											// A missing list field gives "" here, which Gson maps
											// to null. The handler then receives a null list as a
											// success.
											List<UserList> data = gson.fromJson(recordList,listType);
											LogUtils.debug("getLoanCredit",data+"----------------");
											actionHandle.handleActionSuccess(httpFlag, data);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								} else {
									sendActionError(httpFlag);// 服务器返回失败
								}
							}
						});
			}
			//---------------------------25-----------------------//
			public void requestBankCard(final String httpFlag,String b_cd, String m_bankName,String m_branchName,
					String m_province, String m_city, String card_name, int type) {
				// Binds a bank card. The request is a POST, but every value, including the card
				// number and names, is placed unencoded in the URL and the JSON body stays empty.
				// Success carries no data.
				Map<String, String> getParam = new HashMap<String, String>();
				Map<String, String> postHeader = addHeader();
				JSONObject postParam = new JSONObject();
				

				long time = System.currentTimeMillis();
				String b_c = "b_c="+b_cd;
				String m_c_o = "&m_c_o="+m_bankName;
				String m_c_s = "&m_c_s="+m_branchName;
				String m_p = "&m_p="+m_province;
				String m_c = "&m_c="+m_city;
				String s5 = "&card_name="+card_name;
				String s6 = "&type="+type;

				String s2 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
				String s3= "&t=" + time;

				HttpRequestProvider clinet=new HttpRequestProvider(context, actionHandle, httpFlag);
				clinet.request(Request.Method.POST, getParam, postParam,
						postHeader, AppConfig.mInterface +"member/bind_bank_card.action?"
						+b_c+m_c_o+m_c_s+m_p+m_c+s5+s6
						+s2+ s3, new DataParse() {
							@Override
							public void onParse(String result) {
								if (result != null) {
									actionHandle.handleActionSuccess(httpFlag);
								} else {
									sendActionError(httpFlag);// 服务器返回失败
								}
							}
						});
			}
			//----------------参加者的好友邀请界面--------------26-----------------------------//
			//分页查询邀请投资描述
			public void getInviteFriendsRecord(final String httpFlag,int startPage) {
				// Pages invite records by startPage. The whole body is mapped onto one
				// ListFriendRecord, not onto a list.
				Map<String, String> getParam = new HashMap<String, String>();
				Map<String, String> postHeader = addHeader();
				JSONObject postParam = new JSONObject();
				
				long time = System.currentTimeMillis();
				String s1 = "startPage="+startPage;
				String s2 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
				String s3= "&t=" + time;

				HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
				client.request(Request.Method.GET,getParam,
						postParam,postHeader,
						AppConfig.mInterface+"member/inviteFriends_record.action?"+ s1+s2+s3,
						new DataParse() {
							@Override
							public void onParse(String result) {
								LogUtils.debug("result=", result);
								if (result != null) {
									try {
										Type type = new TypeToken<ListFriendRecord>() {}.getType();
										Gson gson =new MyGsonBuilder().createGson();
										ListFriendRecord list = gson.fromJson(result, type);
										actionHandle.handleActionSuccess(httpFlag, list);
									} catch (Exception e) {
										// 解析失败时不回调
									}
									
								} else {
									sendActionError(httpFlag);// 服务器返回失败
								}
							}
						});
			}
			
			//-------------------每日签到------------------27------------------------//
			
				public void requestGetGign(final String httpFlag,String type) {
					// Daily sign-in, with type passed through as given. There is no null check
					// here: Gson maps a null result to null, so the handler gets success with a
					// null DrawDime rather than an error.
					Map<String, String> getParam = new HashMap<String, String>();
					Map<String, String> postHeader = addHeader();
					JSONObject postParam = new JSONObject();
					
					long time = System.currentTimeMillis();
					String s1= "type="+type;
					String s2= "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
					String s3= "&t=" + time;

					HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
					client.request(Request.Method.GET,getParam,
							postParam,postHeader,
							AppConfig.mInterface+"member/sign.action?"+ s1+s2+s3,
							new DataParse() {
								@Override
								public void onParse(String result) {
									
									try {
    			    				 {
    			    					 Type type = new TypeToken<DrawDime>() {}.getType();
    			    						Gson gson =new MyGsonBuilder().createGson();
    			    						DrawDime drawDime = gson.fromJson(result, type);
    			    						actionHandle.handleActionSuccess(httpFlag, drawDime);
    			    				}
    			    			} catch (Exception e) {
    			    				
    			    				// Reached only when the mapping throws; a null body does not
    			    				// end up here.
    			    				sendActionError(httpFlag);// 服务器返回失败  
    			    				e.printStackTrace();
    			    			}
								}
							});

				}
			//-----------商城的列表显示--------------28----------------------------------------//
				
				public void requestGetGoodsInfo(final String httpFlag,int type) {
					// Lists mall goods of category g_t, taken from the goodsList field.
					// requestPrize reads its reply the same way.
					Map<String, String> getParam = new HashMap<String, String>();
					Map<String, String> postHeader = addHeader();
					JSONObject postParam = new JSONObject();
					
					long time = System.currentTimeMillis();
					String g_t= "g_t="+type;
					String s2 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
					String s3= "&t=" + time;

					HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
					client.request(Request.Method.GET,getParam,
							postParam,postHeader,
							AppConfig.mInterface+"member/goods.action?"+g_t+ s2+s3,
							new DataParse() {
								@Override
								public void onParse(String result) {
								
									if(result!=null){
										try {
											Type listType = new TypeToken<List<ShoppingMall>>() {}.getType();
											Gson gson =new MyGsonBuilder().createGson();
											List<ShoppingMall> data = gson.fromJson(getSuccessData(result, "goodsList"),listType);
											actionHandle.handleActionSuccess(httpFlag, data);
										} catch (Exception e) {
											sendActionError(httpFlag);// 服务器返回失败  
											e.printStackTrace();
										}
									}else{
										sendActionError(httpFlag);// 服务器返回失败  
									}
								}
							});
				}
				
				//--------------忘记密码--------------29----------------------------//
				
				public void setrPass(final String httpFlag,String phone, String type, String newPass,String captcha) {
					// Sends the same request as requestFindPassword: the same endpoint, query
					// fields and newPass body, with the phone sent as m_i.
					Map<String, String> getParam = new HashMap<String, String>();
					Map<String, String> postHeader = addHeader();
					JSONObject postParam = new JSONObject();
					
					long time = System.currentTimeMillis();
					String m_i= "m_i="+phone;
					String s2= "&type="+type;
					String s4= "&yzm="+captcha;
					String s5 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
					String s6= "&t=" + time;
					try { // the password goes in the POST body, not the URL
						postParam.put("newPass", newPass);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
					client.request(Request.Method.POST,getParam,
							postParam,postHeader,
							AppConfig.mInterface+"member/r_pass.action?"+m_i+s2+s4+ s5+s6,
							new DataParse() {
								@Override
								public void onParse(String result) {
								
									if(result!=null){
										actionHandle.handleActionSuccess(httpFlag);
									}else{
										sendActionError(httpFlag);// 服务器返回失败  
									}
								}
							});
				}
		//-----------设置模块的联系我们-----------30-------------------------//
					
					public void requestTellMe(final String httpFlag) {
						// Loads contact details. No catch surrounds the parse, so malformed JSON
						// throws out of onParse instead of reporting an error.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();
						
						long time = System.currentTimeMillis();
						String s5 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
						String s6= "&t=" + time;

						HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
						client.request(Request.Method.GET,getParam,
								postParam,postHeader,
								AppConfig.mInterface+"message/tell_me.action?"+s5+s6,
								new DataParse() {
									@Override
									public void onParse(String result) {
									
										if(result!=null){
			    			    			 
				    			    					 Type type = new TypeToken<ContactUs>() {}.getType();
				    			    						Gson gson =new MyGsonBuilder().createGson();
				    			    						ContactUs contactUs = gson.fromJson(result, type);
				    			    						// getHotline runs before the callback. An empty
				    			    						// body, which Gson maps to null, therefore throws
				    			    						// here and the handler receives nothing.
				    			    						LogUtils.debug(TAG, contactUs.getHotline());
				    			    						actionHandle.handleActionSuccess(httpFlag, contactUs);
			    			    				       
										}else{
											sendActionError(httpFlag);// 服务器返回失败  
										}
									}
								});
					}
			
		//-----------------我要投资-----------31------------------------------------//
					
					// 投资记录状态查询
					public void requestRecord(final String httpFlag,String type, int start,
							int prepare) {
						// Queries investment records of type r_t, with start and prepare passed
						// through as paging values.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();
						
						long time = System.currentTimeMillis();
						String s5 = "r_t=" + type;
						String s6 = "&start="+start;
						String s7 = "&prepare="+prepare;
						String s8 = "&token="+Util.Md5(time+"APP_TOKEN_SALT" ).toUpperCase();
						String s9 = "&t=" + time;
						
						HttpRequestProvider clinet = new HttpRequestProvider(context, actionHandle, httpFlag);
						clinet.request(Request.Method.GET, getParam,
								postParam,postHeader,
									AppConfig.mInterface + "loan/record.action?"+s5+s6+s7+s8+s9, 
										new DataParse() {
									@Override
									public void onParse(String result) {
										LogUtils.debug("result=", result);
										
										if (result != null) {
											if(result.equals("{}")){
												// The empty list is declared as UserList while
												// parsed lists hold MsimTab. Generics are erased at
												// runtime and this list is empty, so the handler
												// sees no difference.
												actionHandle.handleActionSuccess(httpFlag, new ArrayList<UserList>());
											}else{
												try {
													Type listType = new TypeToken<List<MsimTab>>() {
													}.getType();
													 Gson gson =new MyGsonBuilder().createGson();
													List<MsimTab> list = gson.fromJson(result,listType);
													actionHandle.handleActionSuccess(httpFlag, list);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										} else {
											sendActionError(httpFlag);// 服务器返回失败
										}
									}
								});
					}
			
			//----------------------认证姓名---------32--------------------------------//
		
					
					public void requestAuth(final String httpFlag, String name,String idcard ) {
						// Sends the name and id-card number in the URL of a POST with an empty
						// body. Both log lines run on success, and the reply is never read.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();
						
						long time = System.currentTimeMillis();
						String s4 = "&a_n="+name;
						String s5 = "&a_idcard="+idcard;
						String s6 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
						String s7 = "&t=" + time;

						HttpRequestProvider clinet = new HttpRequestProvider(context, actionHandle, httpFlag);
						clinet.request(Request.Method.POST, getParam, postParam,
								postHeader, AppConfig.mInterface +"member/auth.action?"+s4+s5+s6+ s7, new DataParse() {
									@Override
									public void onParse(String result) {
										if (result != null) {
											LogUtils.debug("SET cert Name", "---------成功---------");
											actionHandle.handleActionSuccess(httpFlag);
											LogUtils.debug("SET cert Name", "---------失败---------");
											
										} else {
											sendActionError(httpFlag);// 服务器返回失败
										}
									}
								});
					}

				//-----------------我的宝石----------33-----------------------------//
					
					public void requestMyCoin(final String httpFlag) {
						// Loads the coin balance by mapping the reply onto DrawDime, the type
						// sign-in also uses. No catch surrounds the parse, so malformed JSON
						// throws out of onParse.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();
						
						long time = System.currentTimeMillis();
						
						String s4 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
						String s5 = "&t=" + time;

						HttpRequestProvider clinet = new HttpRequestProvider(context, actionHandle, httpFlag);
						clinet.request(Request.Method.GET, getParam, postParam,
								postHeader, AppConfig.mInterface +"member/my_coin.action?"+s4+ s5, new DataParse() {
									@Override
									public void onParse(String result) {
										if (result != null) {
											LogUtils.debug("MYCOIN", "---------1----------");
											
							    					Type type = new TypeToken<DrawDime> () {}.getType();
							    					Gson gson = new MyGsonBuilder().createGson();
							    					DrawDime drawDime = gson.fromJson(result,type);
							    	                LogUtils.debug("MYCOIN", "---------2----------");
							    					actionHandle.handleActionSuccess(httpFlag,drawDime);
							    	                LogUtils.debug("MYCOIN", "----------3---------");

										} else {
											sendActionError(httpFlag);// 服务器返回失败
										}
									}
								});
					}
				//--------------------------转让购买-----------34-----------------//
					
					public void requestBuyTrunLoan(final String httpFlag,int id) {
						// Buys a transfer item by id, with success carrying no data.
						// requestBuyItem sends an identical request.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();
						
						long time = System.currentTimeMillis();
						String s4 = "id="+id;
						String s5 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
						String s6 = "&t=" + time;

						HttpRequestProvider clinet = new HttpRequestProvider(context, actionHandle, httpFlag);
						clinet.request(Request.Method.GET, getParam, postParam,
								postHeader, AppConfig.mInterface +"member/buy_trun_loan.action?"+s4+s5+ s6, new DataParse() {
									@Override
									public void onParse(String result) {
										if (result != null) { 
													actionHandle.handleActionSuccess(httpFlag);
										} else {
											sendActionError(httpFlag);// 服务器返回失败
										}
									}
								});
					}
		//-------------------宝石历史记录-------------35-----------------------//
					
					public void requestMyCoinHistory(final String httpFlag) {
						// Reads the coin history.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();
						
						long time = System.currentTimeMillis();
						String s4 = "token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
						String s5 = "&t=" + time;

						HttpRequestProvider clinet = new HttpRequestProvider(context, actionHandle, httpFlag);
						clinet.request(Request.Method.GET, getParam, postParam,
								postHeader, AppConfig.mInterface +"member/my_coin_history.action?"+ s4+ s5, new DataParse() {
									@Override
									public void onParse(String result) {
										if (result != null) { 
							    					Type type = new TypeToken<List<CoinRecord>>() {}.getType();
							    					Gson gson =new MyGsonBuilder().createGson();
							    					// Without a catch, a malformed coinRecord field
							    					// throws out of onParse. A missing one gives "",
							    					// which Gson maps to a null list.
							    					List<CoinRecord> historyLogList = gson.fromJson(getSuccessData(result, "coinRecord"),type);
													actionHandle.handleActionSuccess(httpFlag, historyLogList);
										} else {
											sendActionError(httpFlag);// 服务器返回失败
										}
									}
								});
					}
					
					
					
				//-------------------自动投资-------------36-------------------------------------//
					
					//自动投资状态查询
					public void requestInvitStatus(final String httpFlag){
				        // Reads the auto-invest settings from invit_status as one AutoInvest.
				        Map<String, String> getParam = new HashMap<String, String>();
				        Map<String, String> postHeader = addHeader();
				        JSONObject postParam = new JSONObject();

				        
				        long time = System.currentTimeMillis();
				        StringBuffer sb = new StringBuffer();
						sb.append("token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
				        HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface+"loan/invit_status.action?"+sb.toString(), new DataParse() {
				 
				            @Override
				            public void onParse(String result) {
				                if(result != null){
				                	Type type=new TypeToken<AutoInvest>(){}.getType();
				                	Gson gson =new MyGsonBuilder().createGson();
				                	AutoInvest autoInvest = gson.fromJson(result, type);
				                	actionHandle.handleActionSuccess(httpFlag,autoInvest );
				                }else{
				                	sendActionError(httpFlag);
				                }
				            }
				        });
				    }
				    
				    //收益预期 
					public void requestExpected(final String httpFlag,int id, int investAmount, boolean isExperience){
				        // Asks for the projected return of investAmount in project id.
				        // isExperience is sent as "true" or "false".
				        Map<String, String> getParam = new HashMap<String, String>();
				        Map<String, String> postHeader = addHeader();
				        JSONObject postParam = new JSONObject();

				        long time = System.currentTimeMillis();
				        StringBuffer sb = new StringBuffer();
						sb.append("id=" + id);
						sb.append("&investAmount=" + investAmount);
						sb.append("&isExperience=" + isExperience);
						sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
						HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "loan/expected_return.action?"+sb.toString(), new DataParse() {
				 
				            @Override
				            public void onParse(String result) {
				                if(result != null){
				                    Type type=new TypeToken<Expected>(){}.getType();
				                    Gson gson =new MyGsonBuilder().createGson();
				                    Expected expected = gson.fromJson(result, type);
				                    // toString runs before the callback, so an empty body that
				                    // maps to null throws here and no callback follows.
				                    LogUtils.debug(TAG, expected.toString());
				                    actionHandle.handleActionSuccess(httpFlag, expected);
				                }else {
				                    sendActionError(httpFlag);
				                }
				            }
				        });
				    }
				    
				    //关于我们
					public void requestTaboutMe(final String httpFlag){
				        // Loads about_me.action and maps the whole body onto AboutUs.
				        Map<String, String> getParam = new HashMap<String, String>();
				        Map<String, String> postHeader = addHeader();
				        JSONObject postParam = new JSONObject();

				        long time = System.currentTimeMillis();
				        StringBuffer sb = new StringBuffer();
						sb.append("token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
						HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "message/about_me.action?"+sb.toString(), new DataParse() {
				 
				            @Override
				            public void onParse(String result) {
				                if(result != null){
				                    Type type=new TypeToken<AboutUs>(){}.getType();
				                    Gson gson =new MyGsonBuilder().createGson();
				                    AboutUs aboutUs = gson.fromJson(result, type);
				                    actionHandle.handleActionSuccess(httpFlag, aboutUs);
				                }else {
				                    sendActionError(httpFlag);
				                }
				            }
				        });
				    }
				    
				  //债务转让散标购买详情
					public void requestLoanCreditBuyDetail(final String httpFlag,int id){
				        // Loads purchase details for transfer id and expects a JSON array of
				        // CreditBuyDetail.
				        Map<String, String> getParam = new HashMap<String, String>();
				        Map<String, String> postHeader = addHeader();
				        JSONObject postParam = new JSONObject();

				        long time = System.currentTimeMillis();
				        StringBuffer sb = new StringBuffer();
						sb.append("id=" + id);
						sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
						HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "loan/loan_credit_buy_detail.action?"+sb.toString(), new DataParse() {
				 
				            @Override
				            public void onParse(String result) {
				                if(result != null){
				                    Type type=new TypeToken<List<CreditBuyDetail>>(){}.getType();
				                    Gson gson =new MyGsonBuilder().createGson();
				                    List<CreditBuyDetail> list = gson.fromJson(result, type);
				                    actionHandle.handleActionSuccess(httpFlag, list);
				                }else {
				                    sendActionError(httpFlag);
				                }
				            }
				        });
				    }
				
				    //理财计算器
					public void requestInvestCalculator(final String httpFlag,String investAmount, String loanProAnnualReve, int loanProTimeUnit, int loanProTerm){
				        // Asks the server to run the invest calculator. investAmount and
				        // loanProAnnualReve are passed as text, unit and term as integers, and the
				        // reply is mapped onto MoneyCalculator.
				        Map<String, String> getParam = new HashMap<String, String>();
				        Map<String, String> postHeader = addHeader();
				        JSONObject postParam = new JSONObject();

				        long time = System.currentTimeMillis();
				        StringBuffer sb = new StringBuffer();
						sb.append("investAmount=" + investAmount);
						sb.append("&loanProAnnualReve=" + loanProAnnualReve);
						sb.append("&loanProTimeUnit=" + loanProTimeUnit);
						sb.append("&loanProTerm=" + loanProTerm);
						sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
						HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "index/invest_calculator.action?"+sb.toString(), new DataParse() {
				 
				            @Override
				            public void onParse(String result) {
				                if (result != null) {
				                    Type type = new TypeToken<MoneyCalculator>() {}.getType();
				                    Gson gson =new MyGsonBuilder().createGson();
				                    MoneyCalculator moneyCalculator = gson.fromJson(result, type);
				                    actionHandle.handleActionSuccess(httpFlag, moneyCalculator);
				                } else {
				                    sendActionError(httpFlag);
				                }
				            }
				        });
				    }
				    
					/*收款预览*/
				    public void requestBbinPay(final String httpFlag,int id, int lnvestAmount) {
				        // Calls the same expected_return endpoint as requestExpected. It sends the
				        // amount under the name lnvestAmount and reads the reply as a PayPreview.
				        Map<String, String> getParam = new HashMap<String, String>();
				        Map<String, String> postHeader = addHeader();
				        JSONObject postParam = new JSONObject();

				        long time = System.currentTimeMillis();
				        StringBuffer sb = new StringBuffer();
						sb.append("id=" + id);
						sb.append("&lnvestAmount=" + lnvestAmount);
						sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
						HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "loan/expected_return.action?"+sb.toString(), new DataParse() {
				 
				            @Override
				            public void onParse(String result) {
				                if (result != null) {
				                    Type type = new TypeToken<PayPreview>() {}.getType();
				                    Gson gson =new MyGsonBuilder().createGson();
				                    PayPreview payPreview = gson.fromJson(result, type);
				                    actionHandle.handleActionSuccess(httpFlag, payPreview);
				                } else {
				                    sendActionError(httpFlag);
				                }
				            }
				        });
				    }
				    
				    //债务详情
					public void requestPay(final String httpFlag,int id){
						// Loads credit_pay_preview for id as a JSON array of PayPreview.
						Map<String, String> getParam = new HashMap<String, String>();
				        Map<String, String> postHeader = addHeader();
				        JSONObject postParam = new JSONObject();

				        long time = System.currentTimeMillis();
				        StringBuffer sb = new StringBuffer();
						sb.append("id=" + id);
						sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
				        HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);

				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "loan/credit_pay_preview.action?" + sb.toString(), new DataParse() {
				 
				            @Override
				            public void onParse(String result) {
				                if (result != null) {
				                    Type type = new TypeToken<List<PayPreview>>() {}.getType();
				                    Gson gson =new MyGsonBuilder().createGson();
				                    List<PayPreview> list = gson.fromJson(result, type);
				                    actionHandle.handleActionSuccess(httpFlag, list);
				                } else {
				                    sendActionError(httpFlag);
				                }
				            }
				        });
				    } 
				    
				    /*项目时间轴数据*/
				    public void requestBidRecord(final String httpFlag,int id) {
				        // Loads the bid records of project id as a JSON array of BidRecord.
				        Map<String, String> getParam = new HashMap<String, String>();
				        Map<String, String> postHeader = addHeader();
				        JSONObject postParam = new JSONObject();
				
				        long time = System.currentTimeMillis();
				        StringBuffer sb = new StringBuffer();
						sb.append("id=" + id);
						sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
				        HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "loan/bid_record.action?"+sb.toString(), new DataParse() {
				 
				            @Override
				            public void onParse(String result) {
				                if (result != null) {
				                    Type type = new TypeToken<List<BidRecord>>() {}.getType();
				                    Gson gson =new MyGsonBuilder().createGson();
				                    List<BidRecord> list = gson.fromJson(result, type);
				                    actionHandle.handleActionSuccess(httpFlag, list);
				                } else {
				                    sendActionError(httpFlag);
				                }
				            }
				        });
				    }
				    
				    
				    /*回款计划*/
				    public void requestBackSectionPlan(final String httpFlag,int start, int prepare) {
				        // Pages the repayment plan with start and prepare. The body must be a JSON
				        // array of RemitPlan.
				        Map<String, String> getParam = new HashMap<String, String>();
				        Map<String, String> postHeader = addHeader();
				        JSONObject postParam = new JSONObject();

				        long time = System.currentTimeMillis();
				        StringBuffer sb = new StringBuffer();
						sb.append("start=" + start);
						sb.append("&prepare=" + prepare);
						sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
				        HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "member/back_section_plan.action?"+sb.toString(), new DataParse() {
				 
				            @Override
				            public void onParse(String result) {
				                if (result != null) {
				                    Type type = new TypeToken<List<RemitPlan>>() {}.getType();
				                    Gson gson =new MyGsonBuilder().createGson();
				                    List<RemitPlan> list = gson.fromJson(result, type);
				                    actionHandle.handleActionSuccess(httpFlag, list);
				                } else {
				                    sendActionError(httpFlag);
				                }
				            }
				        });
				    }
					
				    
				    //开启自动投资
					public void requestOpenInvest(final String httpFlag,int i_r, int t_t, int i_t, double i_m){
						 // Sends i_r, t_t, i_t and i_m to open_invest.action and reads the updated
						 // settings back as an AutoInvest.
						 Map<String, String> getParam = new HashMap<String, String>();
					     Map<String, String> postHeader = addHeader();
					     JSONObject postParam = new JSONObject();

					        long time = System.currentTimeMillis();
					        StringBuffer sb = new StringBuffer();
							sb.append("i_r=" + i_r);
							sb.append("&t_t=" + t_t);
							sb.append("&i_t=" + i_t);
							// i_m is a double, so Java's double formatting applies in the URL: 500
							// becomes "500.0" and 10000000 becomes "1.0E7".
							sb.append("&i_m=" + i_m);
							sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
							sb.append("&t=" + time);
					        HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
					        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "loan/open_invest.action?"+sb.toString(), new DataParse() {
					 
					            @Override
					            public void onParse(String result) {
					                if (result != null) {
					                    Type type = new TypeToken<AutoInvest>() {}.getType();
					                    Gson gson =new MyGsonBuilder().createGson();
					                    AutoInvest autoInvest = gson.fromJson(result, type);
					                    actionHandle.handleActionSuccess(httpFlag, autoInvest);
					                } else {
					                    sendActionError(httpFlag);
					                }
					            }
					        });
					    }
					
					 // 关闭自动投资
					public void requestCloseInvest(final String httpFlag){
						 // Calls close_invit.action; success carries no data and the body is not
						 // read.
						 Map<String, String> getParam = new HashMap<String, String>();
					     Map<String, String> postHeader = addHeader();
					     JSONObject postParam = new JSONObject();

					        long time = System.currentTimeMillis();
					        StringBuffer sb = new StringBuffer();
							sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
							sb.append("&t=" + time);
					        HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
					        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "loan/close_invit.action?"+sb.toString(), new DataParse() {
					 
					            @Override
					            public void onParse(String result) {
					                if (result != null) {
					                	actionHandle.handleActionSuccess(httpFlag);
					                } else {
					                    sendActionError(httpFlag);
					                }
					            }
					        });
					    }
				    
				   //债务转让 <---> 投资标详情
					public void requestTurnLoan(final String httpFlag,int id, String loan_pro_tran_reason){
						// Sends the investment id with a free-text reason, unencoded in the URL,
						// to turn_loan.action. The reply is mapped onto one LoanCredit.
						Map<String, String> getParam = new HashMap<String, String>();
					     Map<String, String> postHeader = addHeader();
					     JSONObject postParam = new JSONObject();

					        long time = System.currentTimeMillis();
					        StringBuffer sb = new StringBuffer();
							sb.append("id=" + id);
							sb.append("&loan_pro_tran_reason=" + loan_pro_tran_reason);
							sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
							sb.append("&t=" + time);
					        HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
					        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "member/turn_loan.action?"+sb.toString(), new DataParse() {
					 
					            @Override
					            public void onParse(String result) {
					                if (result != null) {
					                	Type type = new TypeToken<LoanCredit>() {}.getType();
					                    Gson gson =new MyGsonBuilder().createGson();
					                    LoanCredit loanCredit = gson.fromJson(result, type);
					                    actionHandle.handleActionSuccess(httpFlag, loanCredit);
					                } else {
					                    sendActionError(httpFlag);
					                }
					            }
					        });
					    }
				    
				    //债务转让散标购买
					public void requestLoanCredit(final String httpFlag,int id){
						// Reads loan_credit with an id and expects the whole body to be a JSON
						// array of LoanCredit.
						Map<String, String> getParam = new HashMap<String, String>();
					     Map<String, String> postHeader = addHeader();
					     JSONObject postParam = new JSONObject();

					        long time = System.currentTimeMillis();
					        StringBuffer sb = new StringBuffer();
							sb.append("id=" + id);
							sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
							sb.append("&t=" + time);
					        HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
					        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "loan/loan_credit.action?"+sb.toString(), new DataParse() {
					 
					            @Override
					            public void onParse(String result) {
					                if (result != null) {
					                    Type type = new TypeToken<List<LoanCredit>>() {}.getType();
					                    Gson gson =new MyGsonBuilder().createGson();
					                    List<LoanCredit> list = gson.fromJson(result, type);
					                    actionHandle.handleActionSuccess(httpFlag, list);
					                } else {
					                    sendActionError(httpFlag);
					                }
					            }
					        });
					    } 
					
					//获取提现指数
					public void requestCashIndex(final String httpFlag,String cashAmount){
						// Sends cashAmount to cash_index.action and maps the reply onto CashIndex.
						Map<String, String> getParam = new HashMap<String, String>();
					     Map<String, String> postHeader = addHeader();
					     JSONObject postParam = new JSONObject();

					        long time = System.currentTimeMillis();
					        StringBuffer sb = new StringBuffer();
							sb.append("cashAmount=" + cashAmount);
							sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
							sb.append("&t=" + time);
					        HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
					        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "member/cash_index.action?"+sb.toString(), new DataParse() {
					 
					            @Override
					            public void onParse(String result) {
					                if (result != null) {
					                    Type type = new TypeToken<CashIndex>() {}.getType();
					                    Gson gson =new MyGsonBuilder().createGson();
					                    CashIndex cashIndex = gson.fromJson(result, type);
					                    actionHandle.handleActionSuccess(httpFlag, cashIndex);
					                } else {
					                    sendActionError(httpFlag);
					                }
					            }
					        });
					    }
					
					 public void upDataImage(final String httpFlag, Uri imageUri){
						 // Posts to the portrait endpoint with only the token query, the shared
						 // headers and an empty JSON body. The reply is mapped onto CashIndex.
						 Map<String, String> getParam = new HashMap<String, String>();
					     Map<String, String> postHeader = addHeader();
					     JSONObject postParam = new JSONObject();
					     
					     long time = System.currentTimeMillis();
						    StringBuffer sb = new StringBuffer();
					     	sb.append("token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
					     	sb.append("&t=" + time);
					        HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
					        cinelt.request(Request.Method.POST, getParam, postParam, postHeader, AppConfig.mInterface + "member/update_memberPortrait.action?"+sb.toString(), new DataParse() {
					 
					            @Override
					            public void onParse(String result) {
					                if (result != null) {
					                    Type type = new TypeToken<CashIndex>() {}.getType();
					                    Gson gson =new MyGsonBuilder().createGson();
					                    CashIndex cashIndex = gson.fromJson(result, type);
					                    actionHandle.handleActionSuccess(httpFlag, cashIndex);
					                } else {
					                    sendActionError(httpFlag);
					                }
					            }
					        });
					    }
					 private Map<String, String> addImage(){
							// Builds a new map on each call, holding the current session id under
							// memberportrait plus a charset entry.
							Map<String, String> postImage = new HashMap<String, String>();
							postImage.put("memberportrait", MSystem.sessionId);
							postImage.put("charset", "UTF-8");
							return postImage;
						}
					
				     //提现
					public void requestCash(final String httpFlag,String p_pass, String cashAmount,String yzm){
						// Withdraws cashAmount with the code yzm in the URL and p_pass in the JSON
						// body. Success carries no data.
						Map<String, String> getParam = new HashMap<String, String>();
					     Map<String, String> postHeader = addHeader();
					     JSONObject postParam = new JSONObject();
					     
					     long time = System.currentTimeMillis();
					        StringBuffer sb = new StringBuffer();
							sb.append("cashAmount=" + cashAmount);
							sb.append("&yzm=" + yzm);
							sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
							sb.append("&t=" + time);
							try { // the password goes in the POST body, not the URL
								postParam.put("p_pass", p_pass);
							} catch (JSONException e) {
								e.printStackTrace();
							}
					        HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
					        cinelt.request(Request.Method.POST, getParam, postParam, postHeader, AppConfig.mInterface + "member/get_cash.action?"+sb.toString(), new DataParse() {
					 
					            @Override
					            public void onParse(String result) {
					            	if (result != null) {
					                	actionHandle.handleActionSuccess(httpFlag);
					            	} else {
					            		sendActionError(httpFlag);// 服务器返回失败
					            	}
					            }
					        });
					    }
					
					//消息单独回调
					
					public void requestMessage(final String httpFlag,String id ) {
						// Calls message_setting.action for the given id and maps the reply onto
						// DeleteMessage.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();
						
						long time = System.currentTimeMillis();
						StringBuffer sb = new StringBuffer();
						sb.append("id=" + id);
						sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
						HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "message/message_setting.action?" + sb.toString(), new DataParse() {

							@Override
							public void onParse(String result) {
								if (result != null) {
									Type type = new TypeToken<DeleteMessage>() {}.getType();
									Gson gson =new MyGsonBuilder().createGson();
									DeleteMessage deleteMessage = gson.fromJson(result, type);
									actionHandle.handleActionSuccess(httpFlag, deleteMessage);
								} else {
									sendActionError(httpFlag);
								}
							}
						});
					}
					
					
					//單個删除消息
					public void deleteMessage(final String httpFlag,int innerRecordId ) {
						// Deletes one message by innerRecordId. The reply is read as
						// DeleteMessage, the same type requestMessage uses.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();
						
						long time = System.currentTimeMillis();
						StringBuffer sb = new StringBuffer();
						sb.append("innerRecordId=" + innerRecordId);
						sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
						HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "message/delete_message.action?" + sb.toString(), new DataParse() {

							@Override
							public void onParse(String result) {
								if (result != null) {
									Type type = new TypeToken<DeleteMessage>() {}.getType();
									Gson gson =new MyGsonBuilder().createGson();
									DeleteMessage deleteMessage = gson.fromJson(result, type);
									actionHandle.handleActionSuccess(httpFlag, deleteMessage);
								} else {
									sendActionError(httpFlag);
								}
							}
						});
					}
					
					
					//直接充值
					public void requestRechargeSend(final String httpFlag,String bankID, String accountName,String accountNumber,
							String identificationType, String identificationNumber, String phoneNumber, int r_m) {
						// Sends bank, account holder, account number, identification type and
						// number, phone and r_m, all unencoded in a GET URL. The reply is mapped
						// onto RechargeSend.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();

						long time = System.currentTimeMillis();
						StringBuffer sb = new StringBuffer();
						sb.append("bankID=" + bankID);
						sb.append("&accountName=" + accountName);
						sb.append("&accountNumber=" + accountNumber);
						sb.append("&identificationType=" + identificationType);
						sb.append("&identificationNumber=" + identificationNumber);
						sb.append("&phoneNumber=" + phoneNumber);
						sb.append("&r_m=" + r_m);
						sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
						
						HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "member/recharge_send.action?" + sb.toString(), new DataParse() {

							@Override
							public void onParse(String result) {
								if (result != null) {
				    				Type type = new TypeToken<RechargeSend>() {}.getType();
				                	Gson gson =new MyGsonBuilder().createGson();
				    				RechargeSend rechargeSend = gson.fromJson(result, type);
									actionHandle.handleActionSuccess(httpFlag, rechargeSend);
								} else {
									sendActionError(httpFlag);
								}
							}
							
						});
					}
					
					
					//查询开户行
					public void requestBank(final String httpFlag) {
						// Loads the bank list. bankInfo is expected to hold an object of groups,
						// each group an object mapping keys to names.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();

						long time = System.currentTimeMillis();
						StringBuffer sb = new StringBuffer();
						sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
						
						HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "member/recharge_bank.action?" + sb.toString(), new DataParse() {

							@Override
							public void onParse(String result) {
								if (result != null) {
									// Builds two lists: entries from the group keyed "_" go to
									// topCiyt, and entries from all other groups go to content, in
									// the order the keys are iterated.
									List<City> topCiyt =new ArrayList<City>();
									List<City> content =new ArrayList<City>();
									LogUtils.debug("requestBank", "----------------------_");
									
									// A missing bankInfo gives "", which JSONObject cannot parse.
									// The catch below then reports an error.
									String bankInfo = getSuccessData(result, "bankInfo");
									try {
										JSONObject json = new JSONObject(bankInfo);

										Iterator<String> ittop = json.keys();
										while (ittop.hasNext()) {
											String key1 = ittop.next();
											// getString on a nested object returns its JSON text,
											// which the branches below parse again.
											String value1 = json.getString(key1);
											LogUtils.debug("requestBank", key1+"--------key1-------------"+value1);
											// "_" 键下的银行放在列表顶部
											if (key1.equals("_")) {
												LogUtils.debug("requestBank", "--------------jsonFirst-------------"+value1);
												JSONObject jsonFirst = new JSONObject(value1);

												Iterator<String> it = jsonFirst.keys();
												while (it.hasNext()) {
													String key = it.next();
													String value = jsonFirst.getString(key);
													// Example: {"_":{"1":"A"},"x":{"2":"B"}} yields
													// topCiyt [City("1","A")] and content
													// [City("2","B")].
													topCiyt.add(new City(key, value));
												}
											}else {
												LogUtils.debug("requestBank", "--------------jsonFirst-------------"+value1);
												JSONObject jsonFirst = new JSONObject(value1);

												Iterator<String> it = jsonFirst.keys();
												while (it.hasNext()) {
													String key = it.next();
													String value = jsonFirst.getString(key);
													content.add(new City(key, value));
												}
											}
											
										}
									} catch (JSONException e) {
										e.printStackTrace();
										sendActionError(httpFlag);// 服务器返回失败
										// The return skips the success callback, so a half-built
										// list is never delivered. A group that is not a JSON
										// object ends up here too.
										return;
									}
									LogUtils.debug("requestBank", topCiyt.size()+"-------"+content.size());
									// Both lists arrive in one success call, top entries first.
									actionHandle.handleActionSuccess(httpFlag, topCiyt,content);
								} else {
									sendActionError(httpFlag);// 服务器返回失败
								}
							}
						});
					}
					
					//单笔快捷充值——确认充值
					public void requestRecharge(final String httpFlag,String paymentNo, String sMSValidationCode) {
						// Confirms a recharge with paymentNo and the SMS code. Token and t come
						// first in this query, which changes nothing because parameters are
						// matched by name.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();

						long time = System.currentTimeMillis();
						StringBuffer sb = new StringBuffer();
						sb.append("token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
						sb.append("&paymentNo=" + paymentNo);
						sb.append("&sMSValidationCode=" + sMSValidationCode);
						
						HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "member/recharge.action?" + sb.toString(), new DataParse() {

							@Override
							public void onParse(String result) {
								if (result != null) {
									actionHandle.handleActionSuccess(httpFlag);
								} else {
									sendActionError(httpFlag);
								}
							}
							
						});
					}
					
					//查看标的状态
					public void requestMyCreditList(final String httpFlag,int startPage) {
						// Pages the user's credits. "{}" means none and becomes an empty list; any
						// other body is parsed with no catch, so malformed JSON throws out of
						// onParse.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();

						long time = System.currentTimeMillis();
						StringBuffer sb = new StringBuffer();
						sb.append("startPage=" + startPage);
						sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
						
						HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "loan/my_credit_list.action?" + sb.toString(), new DataParse() {

							@Override
							public void onParse(String result) {
								if (result != null) {
									if(result.equals("{}")){
										actionHandle.handleActionSuccess(httpFlag, new ArrayList<MyCredit>());
									}else{
										Type type = new TypeToken<List<MyCredit>>() {}.getType();
					                	Gson gson =new MyGsonBuilder().createGson();
										List<MyCredit> list = gson.fromJson(result, type);
										actionHandle.handleActionSuccess(httpFlag,list );
									}
								} else {
									sendActionError(httpFlag);
								}
							}
						});
					}
					
					//债务撤回
					public void requestCreditRevoke(int id,final String httpFlag) {
						// Takes id before httpFlag, the reverse of every other method here, so
						// callers must pass the arguments in that order. The reply is one
						// MyCredit.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();

						long time = System.currentTimeMillis();
						StringBuffer sb = new StringBuffer();
						sb.append("id=" + id);
						sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
						sb.append("&t=" + time);
						
						HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface+"loan/credit_revoke.action?" + sb.toString(), new DataParse() {

							@Override
							public void onParse(String result) {
								if (result != null) {
									Type type = new TypeToken<MyCredit>() {}.getType();
									Gson gson =new MyGsonBuilder().createGson();
									MyCredit myCredit = gson.fromJson(result, type);
									actionHandle.handleActionSuccess(httpFlag, myCredit);
									
								} else {
									sendActionError(httpFlag);
								}
							}
						});
					}
					
					
					// 我的奖品數據
					public void requestPrize(final String httpFlag,int goodsId) {
						// Calls exchange_prize with e_t fixed at 2 and the goods id as p_id. It
						// reads the goodsList field exactly as requestGetGoodsInfo does.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();
						
						long time = System.currentTimeMillis();
						String s1 = "e_t=2";
						String s2 = "&p_id=" + goodsId;
						String s3 = "&token=" + Util.Md5(time+"APP_TOKEN_SALT").toUpperCase();
						String s4 = "&t=" + time;
						
						HttpRequestProvider client = new HttpRequestProvider(context,actionHandle, httpFlag);
						client.request(
								Request.Method.GET,
								getParam,
								postParam,
								postHeader,
								AppConfig.mInterface + "member/exchange_prize.action?" + s1+s2+s3+s4,
								new DataParse() {
									@Override
									public void onParse(String result) {
										if(result!=null){
											try {
												Type listType = new TypeToken<List<ShoppingMall>>() {}.getType();
												Gson gson =new MyGsonBuilder().createGson();
												List<ShoppingMall> data = gson.fromJson(getSuccessData(result, "goodsList"),listType);
												actionHandle.handleActionSuccess(httpFlag, data);
											} catch (Exception e) {
												sendActionError(httpFlag);// 服务器返回失败  
												e.printStackTrace();
											}
										}else{
											sendActionError(httpFlag);// 服务器返回失败  
										}
									}
								});
					}
					
					//购买投资标
					public void requestInvest(final String httpFlag,int p_id, int i_m, int active_account_app, int usetyj, int loanProIsExper){
						 // Sends p_id and i_m together with three integer flags, all passed
						 // through unchanged. Success carries no data.
						 Map<String, String> getParam = new HashMap<String, String>();
					     Map<String, String> postHeader = addHeader();
					     JSONObject postParam = new JSONObject();

					        long time = System.currentTimeMillis();
					        StringBuffer sb = new StringBuffer();
							sb.append("p_id=" + p_id);
							sb.append("&i_m=" + i_m);
							sb.append("&usetyj=" + usetyj);
							sb.append("&loanProIsExper=" + loanProIsExper);
							sb.append("&active_account_app=" + active_account_app);
							sb.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
							sb.append("&t=" + time);
							
					        HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
					        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "loan/invest.action?"+sb.toString(), new DataParse() {
					 
					            @Override
					            public void onParse(String result) {
					                if (result != null) {
					                	actionHandle.handleActionSuccess(httpFlag);
					                } else {
					                    sendActionError(httpFlag);
					                }
					            }
					        });
					    }
		//-----------------------
					
					/**
					 * 功能:获取消息的开关设置
					 * @param httpFlag
					 */
					public void messageStatus(final String httpFlag) {
						// Reads the message switch settings as a JSON array of MessageStates.
						// Parse failures are only printed, so the handler receives no callback.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();
						long time = System.currentTimeMillis();
						String s2 = "token="+Util.Md5(time+"APP_TOKEN_SALT" ).toUpperCase();
						String s3 = "&t=" + time;
						
						HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
						client.request(Request.Method.GET, getParam,
								postParam,postHeader,
									AppConfig.mInterface + "message/message_setting_status.action?"+s2+s3, 
										new DataParse() {
									@Override
									public void onParse(String result) {
										LogUtils.debug("result=", result);
										if (result != null) {
												try {
													Type listType = new TypeToken<List<MessageStates>>() {}.getType();
													Gson gson =new MyGsonBuilder().createGson();
													List<MessageStates> list = gson.fromJson(result,listType);
													actionHandle.handleActionSuccess(httpFlag, list);
												} catch (Exception e) {
													e.printStackTrace();
												}
										} else {
											sendActionError(httpFlag);// 服务器返回失败
										}
									}
								});
					}
					
					//购买转让标
					public void requestBuyItem(final String httpFlag,int id){
						// Sends the same request as requestBuyTrunLoan: the same endpoint and the
						// same query.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
					    JSONObject postParam = new JSONObject();
					    
					    long time = System.currentTimeMillis();
					    StringBuffer sBuffer = new StringBuffer();
					    sBuffer.append("id="+id);
					    sBuffer.append("&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase());
					    sBuffer.append("&t=" + time);
					    
					    HttpRequestProvider cinelt = new HttpRequestProvider(context, actionHandle,httpFlag);
				        cinelt.request(Request.Method.GET, getParam, postParam, postHeader, AppConfig.mInterface + "member/buy_trun_loan.action?"+sBuffer.toString(), new DataParse() {
						 
				            @Override
				            public void onParse(String result) {
				                if (result != null) {
				                	actionHandle.handleActionSuccess(httpFlag);
				                } else {
				                    sendActionError(httpFlag);
				                }
				            }
				        });
					}
					
					//邀请投资接口
					public void requestInviteFriends(final String httpFlag) {
						// Loads invit.action and maps the whole body onto one Invit. A parse
						// failure gives the handler no callback.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();
						long time = System.currentTimeMillis();
						String s2 = "token="+Util.Md5(time+"APP_TOKEN_SALT" ).toUpperCase();
						String s3 = "&t=" + time;
						
						HttpRequestProvider client = new HttpRequestProvider(context, actionHandle, httpFlag);
						client.request(Request.Method.GET, getParam,
								postParam,postHeader,
									AppConfig.mInterface + "member/invit.action?"
										+s2+s3, 
										new DataParse() {
									@Override
									public void onParse(String result) {
										if(result!=null){
											try {
												Type type = new TypeToken<Invit>() {}.getType();
												Gson gson =new MyGsonBuilder().createGson();
												Invit invit = gson.fromJson(result, type);
												actionHandle.handleActionSuccess(httpFlag, invit);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}else{
											sendActionError(httpFlag);// 服务器返回失败  
											
										}
									}
								});
					}
					
					//绑定邮箱
					public void requestEmail(final String httpFlag, String email) {
						// Sends b_m unencoded in the URL of a POST with an empty body. Both log
						// lines run on success, and the reply is not read.
						Map<String, String> getParam = new HashMap<String, String>();
						Map<String, String> postHeader = addHeader();
						JSONObject postParam = new JSONObject();
						
						long time = System.currentTimeMillis();
						String s1 = "&b_m="+email;
						String s2 = "&token=" + Util.Md5(time + "APP_TOKEN_SALT").toUpperCase();
						String s3 = "&t=" + time;
						
						HttpRequestProvider clinet = new HttpRequestProvider(context, actionHandle, httpFlag);
						clinet.request(Request.Method.POST, getParam, postParam,
								postHeader, AppConfig.mInterface +"member/bind_mail.action?"
								+s1+s2+ s3, new DataParse() {
									@Override
									public void onParse(String result) {
										if (result != null) {
											LogUtils.debug("SET cert Name", "---------成功---------");
											actionHandle.handleActionSuccess(httpFlag);
											LogUtils.debug("SET cert Name", "---------失败---------");
											
										} else {
											sendActionError(httpFlag);// 服务器返回失败
										}
									}
								});
					}
}
