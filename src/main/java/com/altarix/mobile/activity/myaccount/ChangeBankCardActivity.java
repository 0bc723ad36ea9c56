/*
 * Runs the screen for changing the bound bank card, where the user enters cardholder name, bank,
 * branch and card number and picks a province and city. initView fills listProvince from the
 * province.txt asset and mapCity from city.txt, keyed by province id, and adds a watcher that
 * groups card digits in fours. Choosing a province sets showListCity, which the city picker then
 * reads. On submit the fields are checked, text is URL-encoded as UTF-8, whitespace is stripped
 * from the card number, and the request goes through porvider; success opens BankCardActivity and
 * closes this screen.
 */
package com.altarix.mobile.activity.myaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.domain.Address;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 更换绑定的银行卡
 */

public class ChangeBankCardActivity extends BasicActivity implements View.OnClickListener{

	private Button title_iv_left;
	private TextView title_text_center;
	private Button title_iv_right;
	private EditText cdName;
	private EditText bankName;
	private EditText branchName;
	private EditText bankAccount;
	private TextView province;
	private LinearLayout province_linearlayout;
	private TextView city;
	private LinearLayout city_linearlayout;
	private Button binding;
	/**
	 * Created only in initData, and getBankCard calls it, so initData must have run before the
	 * bind button is used.
	 */
	private RequestActivityPorvider porvider;

	/**
	 * Provinces in file order with id and name set; a picker row index maps straight to an index
	 * here.
	 */
	private List<Address> listProvince;
	/**
	 * Province id to its cities; each city Address has only its name set, through setProvinceName.
	 */
	private Map<String,List<Address>> mapCity;
	/**
	 * Stays null until a province is picked, and is null when that province id has no line in
	 * city.txt; the city picker does nothing while it is null.
	 */
	private List<Address> showListCity;

	/**
	 * The same action name sends the request and is matched in the success and error callbacks.
	 */
	private String BIND_BANK_ACTION = "bind_bank_card.action";
	private String cdName_;
	private String bankName_;
	private String branchName_;
	private String bankAccount_;
	private String m_bankName;
	private String m_branchName;
	private String m_province;
	private String m_city;
	private String b_cd;
	private String card_name;

	/**
	 * Stays 0 when the "type" extra is missing or not a number, because the parse exception is
	 * caught; it is sent with the request.
	 */
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bind_bank_cd);
	}

	@Override
	public void initView() {
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_iv_right = (Button) findViewById(R.id.title_iv_right);
		title_text_center.setText("更换其他银行卡");
		title_iv_left.setVisibility(View.VISIBLE);
		title_iv_right.setVisibility(View.GONE);
		title_iv_right.setOnClickListener(this);
		listProvince = new ArrayList<Address>();
		mapCity = new HashMap<String,List<Address>>();
		// Both readers add to the collections created just above, so they must run after those
		// allocations.
		readTxt();
		readCityTxt();
		cdName = (EditText) findViewById(R.id.et_cdName);
		bankName = (EditText)findViewById(R.id.et_bankName);

		branchName = (EditText)findViewById(R.id.et_branchName);
		bankAccount = (EditText)findViewById(R.id.et_bankAccount);
		bankCardNumAddSpace(bankAccount);
		province = (TextView)findViewById(R.id.tv_province);
		province_linearlayout = (LinearLayout)findViewById(R.id.province_linearlayout);
		city = (TextView)findViewById(R.id.tv_city);
		city_linearlayout = (LinearLayout)findViewById(R.id.city_linearlayout);
		binding = (Button)findViewById(R.id.btn_binding);
		try {
			type = Integer.parseInt(getIntent().getStringExtra("type"));
		} catch (Exception e) {
			e.printStackTrace();
		}


	}


	/**
	 * 银行卡号四个数字添加一个空格
	 * @param mEditText
	 */
	protected void bankCardNumAddSpace(final EditText mEditText){
		TextWatcher mTextWatcher = new TextWatcher() {
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;

			int location = 0;// 记录光标的位置
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Marks a reformat only when the length changed, the text is longer than 3 and no
				// reformat is already running. The last check is what stops the reentry from
				// setText.
				onTextLength = s.length();
				buffer.append(s.toString());
				if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
					isChanged = true;
				}
				else{
					isChanged = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				// Records the old length and the old space count, and clears the buffer, so that
				// onTextChanged starts from empty.
				beforeTextLength = s.length();
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if(s.charAt(i) == ' '){
						konggeNumberB++;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {
					// Runs only while isChanged is set. Every space is dropped from the buffered
					// new text, and then spaces are put back at indexes 4, 9, 14 and 19. For
					// example, "12345678" becomes "1234 5678". After 20 digits no more spaces are
					// added.
					location = mEditText.getSelectionEnd();
					int index = 0;
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}

					index = 0;
					int konggeNumberC = 0;
					while (index < buffer.length()) {
						if(index == 4 || index == 9 || index == 14 || index == 19 ){
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// Moves the cursor right by the number of spaces gained. Typing a fifth digit
					// turns "1234" (0 spaces) into "1234 5" (1 space), so the cursor moves from 5
					// to 6. The result is then clamped to 0..length.
					if(konggeNumberC > konggeNumberB){
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					if(location > str.length()){
						location = str.length();
					}else if(location < 0){
						location = 0;
					}

					// setText fires the watcher again. Because isChanged is still true here, the
					// nested onTextChanged sets it false, so the nested afterTextChanged does
					// nothing and the loop ends.
					mEditText.setText(str);
					Editable etable = mEditText.getText();
					Selection.setSelection(etable, location);
					isChanged = false;
				}

			}
		};
		mEditText.addTextChangedListener(mTextWatcher);

	}


	@Override
	public void onClick(View v) {
		// When clickInterval(250) returns true the click is dropped. The edit texts and the plain
		// province and city labels also reach this method from initListener, but no case matches
		// them.
		if (clickInterval(250)){
		}else
			switch (v.getId()){
				case R.id.title_iv_left:
					finish();
					break;
				case R.id.province_linearlayout:
					if (listProvince!=null){
						show_select_province(listProvince, this, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Address Province = listProvince.get(which);
								String province_ = Province.getProvinceName();
								province.setText(province_);
								// Resets the city to the placeholder so that validation forces a
								// city to be picked again from the new province's list.
								city.setText("-请选择-");
								String ProvinceId = Province.getId();
								showListCity = mapCity.get(ProvinceId);
								dialog.cancel();
							}
						});
					}

					break;
				case R.id.city_linearlayout:
					if (showListCity!=null){
						show_select_province(showListCity, this, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Address cityAddress = showListCity.get(which);
								String city_ = cityAddress.getProvinceName();
								city.setText(city_);
								dialog.cancel();
							}
						});
					}

					break;
				case R.id.btn_binding:
					// Province, city and name are encoded before validation. The city text is not
					// trimmed, but the placeholder check below trims it.
					String s0 = province.getText().toString().trim();
					try {
						m_province = URLEncoder.encode(s0, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					card_name =  cdName.getText().toString().trim();
					try {
						card_name = URLEncoder.encode(card_name, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					String s1 = city.getText().toString().intern();

					try {
						m_city = URLEncoder.encode(s1, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					cdName_ = cdName.getText().toString().trim();
					bankName_ = bankName.getText().toString().trim();
					branchName_ = branchName.getText().toString().trim();
					bankAccount_ = bankAccount.getText().toString().trim();
					// Rejects the form if any text field is empty or if the province or city still
					// shows the "-请选择-" placeholder.
					if (cdName_.equals("")||bankName_.equals("")||branchName_.equals("")||
							bankAccount_.equals("")||province.getText().toString().trim().equals("-请选择-")||
							city.getText().toString().trim().equals("-请选择-")){
						showToast("请填写完整信息!");
					}else {
						// Removes all whitespace from the card number, so "1234 5678" is sent as
						// "12345678".
						Pattern p = Pattern.compile("\\s*|\t|\r|\n");
						b_cd = p.matcher(bankAccount_).replaceAll("");
						String s2 = bankName.getText().toString().trim();
						try {
							m_bankName = URLEncoder.encode(s2, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						String s3 = branchName.getText().toString().trim();
						try {
							m_branchName = URLEncoder.encode(s3, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						getBankCard(b_cd, m_bankName, m_branchName, m_province, m_city,card_name);
						LogUtils.debug("getBankCard", "--------------1-------------");
					}


					break;

			}
	}

	public void show_select_province(List<Address> list,Activity activity,
									 DialogInterface.OnClickListener post) {
		// Labels come from getProvinceName for both provinces and cities. No row is preselected
		// (-1), and the listener gets the chosen row index.
		String[] items = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			Address Province = list.get(i);
			items[i] = Province.getProvinceName();
		}
		new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.ic_lock_lock)
				.setSingleChoiceItems(items, -1, post).create()
				.show();
	}


	// 读取txt文件  
	public void readTxt() {  
		BufferedReader bufferRead = null;  
		try {
			InputStream in = getResources().getAssets().open("province.txt");
			InputStreamReader reader = new InputStreamReader(in,"UTF-8"); 
			bufferRead = new BufferedReader(reader);
			String str = null;
    
            // Each line is split on commas as id,name. A line with fewer than two fields throws,
            // and the catch ends the loop; the provinces read so far are kept.
            while((str = bufferRead.readLine()) != null) {  
                String pro[] = str.split(",");
				Address address = new Address();
				address.setId(pro[0]);
				address.setProvinceName(pro[1]);
                listProvince.add(address); 
            }  
            bufferRead.close();  
              
        } catch(Exception e) {  
            e.printStackTrace();  
        } finally {  
            if (bufferRead != null) {
				try {
                    bufferRead.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}  
        }
    }

	// 读取txt文件
	public void readCityTxt() {
		BufferedReader bufferRead = null;
		try {
			InputStream in = getResources().getAssets().open("city.txt");
			InputStreamReader reader = new InputStreamReader(in,"UTF-8");
			bufferRead = new BufferedReader(reader);
			String str = null;

			// The first field is the province id used as the key and the second is the city name.
			// Cities are grouped under their id in file order.
			while((str = bufferRead.readLine()) != null) {
				String pro[] = str.split(",");
				if (mapCity.containsKey(pro[0])){
					List<Address> listOld = mapCity.get(pro[0]);
					Address address = new Address();
					address.setProvinceName(pro[1]);
					listOld.add(address);
					mapCity.put(pro[0],listOld);
				}else {
					List<Address> addsList = new ArrayList<Address>();
					Address adds = new Address();
					adds.setProvinceName(pro[1]);
					addsList.add(adds);
					mapCity.put(pro[0], addsList);
				}

			}



		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferRead != null) {
				try {
					bufferRead.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	private void getBankCard(String b_cd, String m_bankName, String m_branchName, String m_province, String m_city, String card_name) {
		// Arguments arrive already URL-encoded, apart from b_cd, which is digits with whitespace
		// stripped.
		porvider.requestBankCard(BIND_BANK_ACTION, b_cd, m_bankName, m_branchName, m_province , m_city, card_name,type);
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if (actionName.equals(BIND_BANK_ACTION)){
			showToast("更换绑定银行卡成功！");

			// After a successful bind, opens BankCardActivity and closes this screen.
			Intent intent = new Intent(this, BankCardActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);

		// Reads args[1] as the message before the action is checked, so any error callback here
		// expects at least two args.
		String errorMsg = args[1].toString();

		if (actionName.equals(BIND_BANK_ACTION)) {
			showToast(errorMsg);
		}

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause and resume of this screen to the Umeng analytics agent.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen directly and does not pass to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initListener() {
		title_iv_left.setOnClickListener(this);
		cdName.setOnClickListener(this);
		bankName.setOnClickListener(this);
		branchName.setOnClickListener(this);
		bankAccount.setOnClickListener(this);
		province.setOnClickListener(this);
		province_linearlayout.setOnClickListener(this);
		city.setOnClickListener(this);
		city_linearlayout.setOnClickListener(this);
		binding.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Provider used by getBankCard; its results come back through handleActionSuccess and
		// handleActionError.
		porvider = new RequestActivityPorvider(this, this);
	}

}
