/*
 * Collects bank card holder details (name, card number, identity document type and number,
 * 11-digit phone) for the bank chosen on the previous screen, and sends them with the amount
 * through RequestActivityPorvider. On success it opens InputVerificationActivity with every
 * entered value plus the payment number and institution ID from the response. The document type is
 * picked from a popup list built from data, and onClick maps the shown name to a code string
 * before sending. The incoming type extra ("1" or "8") decides which extra fields initData reads
 * and handleActionSuccess forwards.
 */
package com.altarix.mobile.activity.myaccount;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.adapter.IdentityAdapter;
import com.altarix.mobile.domain.Identity;
import com.altarix.mobile.domain.RechargeSend;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @类说明 用于验证银行卡的基本信息，其中类型为选择
 */
public class VerifyCardInfoActivity extends BasicActivity implements View.OnClickListener,OnItemClickListener {


	private EditText et_1,et_2,et_3,et_4;
	private Button btn_next,title_iv_left;
	private LinearLayout dropdown_icon;
	private TextView tv_identity,title_text_center;
	private TextView bankName,identity;
	private List<Identity> data;
	private IdentityAdapter identityadapter;
	private ListView putdownlistView;
	private PopupWindow popupWindow;
	private RequestActivityPorvider porvider;
	/**
	 * These hold the values of the last submission. handleActionSuccess forwards them, so onClick
	 * must set them before the request returns.
	 */
	private String cityId,accountName,accountNumber,identificationType,identificationNumber,phoneNumber;
	private static final String TAG="TEST";
	private final String RECHARGE_SEND="recharge_send.action";
	private String typeId;//证件类型对应的ID
	private String cityName,accountName1;
	private String cardtype;
	private String itemId;//截取ID
	private String moenyIn;//用户传进来的金额
	private int moenyIn2=0;
	private String type,id;//用户判断前一界面的状态，值为1（首页），
	                                                   //值为8（特色业务）,
	
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.verifycardinfo);
	}

	@Override
	public void initView() {
		title_iv_left=(Button) findViewById(R.id.title_iv_left);
		title_text_center=(TextView) findViewById(R.id.title_text_center);
		title_iv_left.setVisibility(View.VISIBLE);
		title_text_center.setText("验证银行卡信息");
		btn_next=(Button) findViewById(R.id.btn_next);
		dropdown_icon=(LinearLayout) findViewById(R.id.dropdown_icon);
		identity=(TextView) findViewById(R.id.identity);
		// The list must exist before getData runs, because getData appends to this field rather
		// than building its own list.
		data= new ArrayList<Identity>();
		data=getData();
		bankName=(TextView) findViewById(R.id.tv_1);
		et_1=(EditText) findViewById(R.id.et_1);
		et_2=(EditText) findViewById(R.id.et_2);
		et_3=(EditText) findViewById(R.id.et_3);
		et_4=(EditText) findViewById(R.id.et_4);
	}
	/**
	 * @title 描述 ：向数据List添加数据
	 * @return
	 */
	private List<Identity> getData() {
		// These are the nine display names, and their order is the row order in the popup. The
		// codes that get sent come from the name matching in onClick, not from this order.
		data.add(new Identity("身份证"));
		data.add(new Identity("户口簿"));
		data.add(new Identity("护照"));
		data.add(new Identity("军官证"));
		data.add(new Identity("士兵证"));
		data.add(new Identity("港澳居民来往内地通行证"));
		data.add(new Identity("台湾同胞来往内地通行证"));
		data.add(new Identity("外国人居留证"));
		data.add(new Identity("其他证件"));
		return data;
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		dropdown_icon.setOnClickListener(this);
	}

	@Override
	public void initData() throws Exception {
		// The provider is created once and reused, so repeated initData calls do not build a
		// second one.
		if(porvider ==null){
			porvider = new RequestActivityPorvider(this, this);
		}
		//取数据
		Intent intent=getIntent();
		cityName=intent.getStringExtra("cityName");
		cityId=intent.getStringExtra("cityId");
		moenyIn=intent.getStringExtra("moenyIn");
		type=getIntent().getStringExtra("type");
		LogUtils.debug("lyz", type);
		// bankName must already be bound by initView. The displayed bank name comes from the
		// cityName extra.
		bankName.setText(cityName);
		// Any type value other than "1" or "8" reads neither itemId nor id.
		if(type.equals("1")){
			//截取的ID
			itemId=getIntent().getStringExtra("itemId");
			//用户输入的金额
			moenyIn=intent.getStringExtra("moenyIn");
		}else if(type.equals("8")){
			id=intent.getStringExtra("id");
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// The click is returned without handling when clickInterval(250) reports true.
		if(clickInterval(250)){
			return; 
		}
		switch (v.getId()) {
		case R.id.title_iv_left:
			//跳回上一个页面
			finish();
			break;
		case R.id.btn_next:
			cardtype=identity.getText().toString().trim();
			accountName=et_1.getText().toString().trim();
			accountNumber=et_2.getText().toString().trim();
			// The code comes from the displayed text, not the list position. For example, "护照"
			// gives "2" and "其他证件" gives "X". If the text matches no name, identificationType
			// keeps whatever value it already held.
			if(cardtype.equals("身份证")){
				identificationType="0";
			}else if(cardtype.equals("户口簿")){
				identificationType="1";
			}else if(cardtype.equals("护照")){
				identificationType="2";
			}else if(cardtype.equals("军官证")){
				identificationType="3";
			}else if(cardtype.equals("士兵证")){
				identificationType="4";
			}else if(cardtype.equals("港澳居民来往内地通行证")){
				identificationType="5";
			}else if(cardtype.equals("台湾同胞来往内地通行证")){
				identificationType="6";
			}else if(cardtype.equals("临时身份证")){
				identificationType="7";
			}else if(cardtype.equals("外国人居留证")){
				identificationType="8";
			}else if(cardtype.equals("警官证")){
				identificationType="9";
			}else if(cardtype.equals("其他证件")){
				identificationType="X";
			}
			typeId=identificationType;
			identificationNumber=et_3.getText().toString().trim();
			phoneNumber=et_4.getText().toString().trim();
			// The form is submitted only when the phone has exactly 11 characters and the name,
			// card number and document number are non-empty. A 10-digit phone, for example, shows
			// the error toast and sends nothing.
			if(phoneNumber.length()==11&&!phoneNumber.equals("")&&!accountName.equals("")&&!accountNumber.equals("")&&!identificationNumber.equals("")){
				//将用户名字进行URL编码
				accountName1=null;
				try {
					// The encoded name is what gets sent and later forwarded. If encoding throws,
					// accountName1 stays null and that null is passed on.
					accountName1=URLEncoder.encode(accountName,"UTF-8");
				} catch (Exception e) {
					
					
				}
				//上传数据到服务器核实信息 
				rechargeSend(cityId,accountName1,accountNumber,
						typeId,identificationNumber,phoneNumber,moenyIn);
			}else{
				showToast("请填写正确信息！");
			}				
		    break;
		case R.id.dropdown_icon:
			initPopWindow();
			break;
		default:
			break;
		}
	}
   /**
    * @title 描述 ：从服务器获取验证码 
    * @param cityId
    * @param accountName
    * @param accountNumber
    * @param identificationType
    * @param identificationNumber
    * @param phoneNumber
    * @param meny
    */
	private void rechargeSend(String cityId, String accountName, String accountNumber, String identificationType, String identificationNumber, String phoneNumber,String meny) {
		showProgress(1);
		//转化成int型
		LogUtils.debug(TAG, "STRING---int之前："+"r_m"+meny);
		// The amount string is parsed as a double and truncated to an int, so "100.75" becomes
		// 100.
		double i =Double.valueOf(meny.toString());
		int r_m=(int) i;
		// The outcome arrives later in handleActionSuccess or handleActionError under the
		// RECHARGE_SEND action name.
		porvider.requestRechargeSend(RECHARGE_SEND, cityId, accountName, accountNumber, identificationType, identificationNumber, phoneNumber, r_m);
	
	  
	}
	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// The error message is expected as a String at index 1 of args.
		String errorMsg=(String) args[1];
		showToast(errorMsg);
	}
	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		// Only the RECHARGE_SEND result starts the next screen; other action names are ignored
		// here.
		if(actionName.equals(RECHARGE_SEND)){
			RechargeSend rechargesend=(RechargeSend) args[0];
			Intent fIntent=new Intent(this,InputVerificationActivity.class);
			//被InputVerificationActivity接收
			fIntent.putExtra("type",type);
			LogUtils.debug("lyz", "========VerifyCardInfoActivity====="+type);
			// This mirrors initData: "8" forwards id, and "1" forwards itemId and the investAmount
			// extra this screen received.
			if(type.equals("8")){
				fIntent.putExtra("id", id);
				fIntent.putExtra("moenyIn", moenyIn);
			}else if(type.equals("1")){
				//被InputVerificationActivity接收
				fIntent.putExtra("itemId",itemId);
				fIntent.putExtra("investAmount", getIntent().getStringExtra("investAmount"));
				fIntent.putExtra("moenyIn", moenyIn);
			}
			//被InputVerificationActivity接收
			fIntent.putExtra("cityId", cityId);
			fIntent.putExtra("accountName1", accountName1);
			fIntent.putExtra("accountNumber",accountNumber );
			fIntent.putExtra("typeId",typeId);
			fIntent.putExtra("identificationNumber",identificationNumber );
			fIntent.putExtra("phoneNumber",phoneNumber );	
			LogUtils.debug(TAG, "传之前金额moenyIn");
			fIntent.putExtra("moenyIn", moenyIn);
			//服务器需要的交易流水号
			fIntent.putExtra("paymentNo",rechargesend.getPaymentNo());
			fIntent.putExtra("institutionID",rechargesend.getInstitutionID());
			startActivity(fIntent);
		}
	}
	
    /**
     * @title 描述 ：显示标识身份信息的PopowWindow
     */
	private void initPopWindow() {
		LayoutInflater inflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.popowindow, null,true);
		// Each tap on the dropdown builds a fresh popup, list view and adapter over the same data
		// list.
		popupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		putdownlistView=(ListView) view.findViewById(R.id.putdownlistView);
		putdownlistView.setOnItemClickListener(this);
		identityadapter=new IdentityAdapter(this);
		identityadapter.setData(data);
		popupWindow.setFocusable(true);
		// Being focusable with a background drawable lets the popup take touches and close when
		// the user taps outside it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		// The popup is shown directly below the view with id imageview, with no offset.
		popupWindow.showAsDropDown(findViewById(R.id.imageview),0,0);
		putdownlistView.setAdapter(identityadapter);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The label is read from the tapped row's own TextView, so whatever the adapter displays
		// becomes the text that onClick later matches.
		tv_identity=(TextView) view.findViewById(R.id.tv_identity);
		identity.setText(tv_identity.getText());
		if(position-1==position){
			identificationType="X";
		}else{
			identificationType=position+"";
		}
		// popupWindow is the instance created by the latest initPopWindow call, and it is closed
		// after every selection.
		popupWindow.dismiss();	
	}
	
	
}
