/*
 * Screen for a money calculator that sends an investment amount, an annual return rate, a time
 * unit and a term to a remote action and shows the returned expected return and description.
 * initData builds the request provider and sends a first request. The count button reads and
 * checks the three fields before calling getInvestCalculator, and the reply arrives in
 * handleActionSuccess or handleActionError by action name. The radio buttons set the time unit
 * sent with the next request, and lengthfilter limits decimal places in the amount and rate
 * fields.
 */
package com.altarix.mobile.activity.myaccount;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.domain.MoneyCalculator;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.umeng.analytics.MobclickAgent;

/***
 * 理财计算器
 * 
 */
public class MoneyCalculatorActivity extends BasicActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	private RadioButton icon_danxuan01, icon_danxuan02;
	private static final String INVEST_CALCULATOR = "invest_calculator.action";
	private TextView textview1, expectedReturn_tv, investDescrip_tv;
	private EditText investAmount_ed, loanProAnnualReve_ed, loanProTerm_ed;
	private RequestActivityPorvider porvider;
	/**
	 * loanProTimeUnit is 1 for months and 2 for days, matching the labels set in onCheckedChanged;
	 * loanProTerm is rewritten on every count click.
	 */
	private int loanProTimeUnit = 1, loanProTerm;
	private Button but_count, title_iv_left;
	private MoneyCalculator moneycalculator;
	private TextView title_text_center;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moneycalculator);
	}

	@Override
	public void initView()
	{
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("理财计算器");
		title_iv_left.setVisibility(View.VISIBLE);

		icon_danxuan01 = (RadioButton) findViewById(R.id.icon_danxuan01);
		icon_danxuan02 = (RadioButton) findViewById(R.id.icon_danxuan02);
		textview1 = (TextView) findViewById(R.id.textview1);
		investAmount_ed = (EditText) findViewById(R.id.investAmount_ed);
		loanProAnnualReve_ed = (EditText) findViewById(R.id.loanProAnnualReve_ed);
		loanProAnnualReve_ed.setFilters(new InputFilter[]
		{ lengthfilter });
		investAmount_ed.setFilters(new InputFilter[]
		{ lengthfilter });
		loanProTerm_ed = (EditText) findViewById(R.id.loanProTerm_ed);
		expectedReturn_tv = (TextView) findViewById(R.id.expectedReturn_tv);
		investDescrip_tv = (TextView) findViewById(R.id.investDescrip_tv);
		but_count = (Button) findViewById(R.id.but_count);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.but_count:
			String investAmount = investAmount_ed.getText().toString().trim();
			String loanProAnnualReve = loanProAnnualReve_ed.getText()
					.toString().trim();
			try
			{
				// Empty or non-numeric text makes parseInt throw, and the catch sets the term to 0
				// so the check below rejects it.
				loanProTerm = Integer.parseInt(loanProTerm_ed.getText()
						.toString().trim());
			} catch (Exception e)
			{
				e.printStackTrace();
				loanProTerm = 0;
			}
			// All three inputs must be present, e.g. "1000", "8" and term 3 are sent, while a term
			// of "abc" or 0 shows the error toast instead.
			if (!investAmount.equals("") && !loanProAnnualReve.equals("")
					&& loanProTerm != 0)
				getInvestCalculator(investAmount, loanProAnnualReve,
						loanProTimeUnit, loanProTerm);
			else
				showToast("请输入正确信息!");
			break;
		default:
			break;
		}
	}

	/***
	 * 理财计算器
	 */
	private void getInvestCalculator(String investAmount,
			String loanProAnnualReve, int loanProTimeUnit, int loanProTerm)
	{
		showProgress(1);
		porvider.requestInvestCalculator(INVEST_CALCULATOR, investAmount,
				loanProAnnualReve, loanProTimeUnit, loanProTerm);
	}

	/**
	 * 请求成功回调
	 * 
	 * @param actionName
	 * @param args
	 */
	@Override
	public void handleActionSuccess(String actionName, Object... args)
	{
		super.handleActionSuccess(actionName, args);
		if (actionName.equals(INVEST_CALCULATOR))
		{
			// The first callback argument is cast to MoneyCalculator, so the provider must pass
			// that type for this action.
			moneycalculator = (MoneyCalculator) args[0];
			expectedReturn_tv.setText(moneycalculator.getExpectedReturn() + "");
			investDescrip_tv.setText(moneycalculator.getInvestDescrip());
		}
	}

	@Override
	public void handleActionError(String actionName, Object... args)
	{
		super.handleActionError(actionName, args);
		// The error text is read from the second callback argument for every action name, not just
		// the calculator one.
		String errorMsg = (String) args[1];
		showToast(errorMsg);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the screen directly, and returning true consumes the key so the superclass
		// does not handle it again.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initListener()
	{
		title_iv_left.setOnClickListener(this);
		icon_danxuan01.setOnCheckedChangeListener(this);
		icon_danxuan02.setOnCheckedChangeListener(this);
		but_count.setOnClickListener(this);
	}

	@Override
	public void initData()
	{
		porvider = new RequestActivityPorvider(this, this);
		// The provider must be created on the line above before this call; the zero values skip
		// the click-time validation.
		getInvestCalculator("0", "0", 2, 0);
	}

	private static final int DECIMAL_DIGITS = 2;

	InputFilter lengthfilter = new InputFilter()
	{
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend)
		{
			// An empty source means a deletion, which is always allowed through.
			if (!"".equals(source.toString()))
			{
				// 验证删除等按键
				String[] sr = dest.toString().split("\\.");
				// Only insertions after an existing point are checked; "12." splits to one part
				// because trailing empty strings are dropped, so the first two decimals pass.
				if (sr.length > 1 && dstart > dest.toString().indexOf("."))
				{
					String dval = sr[1];
					// Keeps at most two digits after the decimal point. With the field holding
					// "12.34" and "5" typed after the point, num = 2 + 1 - 2 = 1, so
					// source.subSequence(0, 0) is returned and the key is dropped. Digits typed
					// before the point are not limited.
					int num = dval.length() + 1 - DECIMAL_DIGITS;
					if (num > 0)
					{
						return source.subSequence(start, end - num);
					}
				}
			}
			// Returning null keeps the typed text unchanged.
			return null;
		}
	};

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
	{
		// Only the newly checked button updates the unit and label; the uncheck callback of the
		// other button is ignored.
		if (isChecked)
			switch (compoundButton.getId())
			{
			case R.id.icon_danxuan01:
				loanProTimeUnit = 1;
				textview1.setText("月");
				break;
			case R.id.icon_danxuan02:
				loanProTimeUnit = 2;
				textview1.setText("天");
				break;

			default:
				break;
			}
	}
}
