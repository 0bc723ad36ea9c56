/*
 * Displays one loan project's details and sends the user on to the matching payment screen, or to
 * login. initData reads the project id from the "Id" extra and creates the request provider.
 * onResume then requests the details each time the screen comes back, so the figures refresh after
 * returning from payment. The provider answers through handleActionSuccess, which fills the
 * labels, loads the web view and enables or disables the invest button. It can also answer through
 * handleActionError, which swaps in a retry view for one specific network message. The static
 * setImageViewMathParent scales a drawable resource to the screen width and adds it to a layout.
 */
package com.altarix.mobile.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.MSystem;
import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.domain.ProjectDetails;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description:项目详情
 * 
 */
public class ProductDetailsActivity extends BasicActivity implements
		View.OnClickListener
{

	private Button title_iv_left;// 返回
	private TextView title_text_center;// 标题

	private TextView nhsy;// 年化利率
	private TextView text1;// 项目名称
	private TextView tv_zong;// 项目总金额
	private TextView tv_yleishouyi;// 项目预计收益
	private TextView tv_qitoujine, tv_sj;// 起投金额期数
	private TextView tv_ty, tv_xiangmuxingzhi;// 体验金和项目属性
	private ImageView expected_return;// 项目图片
	private WebView detail_webview;
	private TextView projectDetailUrl;
	private TextView tv_changhuanfangshi, tv_hint;// 还款方式
	private MyProgressBar progressBar1;// 进度
	private Button immediately;// 立即投资
	/**
	 * Project id from the "Id" extra; it stays 0 if the extra is absent or not an integer, and it
	 * is reused for every refresh and retry.
	 */
	private int id;
	private RequestActivityPorvider porvider;
	/**
	 * Latest reply, null until the first success. The invest button first gets its listener at
	 * that same point, so the invest branch of onClick never sees it null.
	 */
	private ProjectDetails project;
	private int progress;// 进度
	/**
	 * Copied from each reply; the bid record screen receives 0 if it is opened before any reply
	 * arrives.
	 */
	private int loanProId;// 项目ID
	private int loanProIsExper;// 项目是否支持体验金支付
	private int loanProTimeUnit;// 期限类型：1,2
	private String type;// 介绍详情和风险提示
	private double active_account_app = 0.0;// 体验金投资
	/**
	 * Last non-empty detail URL loaded into the web view.
	 */
	private String infoAll = "";// 项目详情
	private long killTime;// 项目终止时间
	private LinearLayout bid_record;
	private final String TAG = "ProductDetailsActivity";
	/**
	 * Both the request and the success check use this constant, so handleActionSuccess ignores
	 * replies for other actions.
	 */
	final String LOAN_PRO_DETAIL_ACTION = "loan_pro_detail_action";// 借款信息详情接口

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, because the platform rejects
		// it afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.productdetails);
	}

	@Override
	public void initView()
	{
		detail_webview=(WebView) findViewById(R.id.detail_webview);
		title_iv_left = (Button) findViewById(R.id.title_iv_left);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("产品详情");
		title_iv_left.setVisibility(View.VISIBLE);

		// 项目年化利率
		nhsy = (TextView) findViewById(R.id.nhsy);
		// 项目名称
		text1 = (TextView) findViewById(R.id.text1);
		// 项目总金额
		tv_zong = (TextView) findViewById(R.id.tv_zong);
		// 项目预计收益
		tv_yleishouyi = (TextView) findViewById(R.id.tv_yleishouyi);
		// 起投金额
		tv_qitoujine = (TextView) findViewById(R.id.tv_qitoujine);
		// 项目期数
		tv_sj = (TextView) findViewById(R.id.tv_sj);
		// 体验金
		tv_ty = (TextView) findViewById(R.id.tv_ty);
		// This label's listener is set here rather than in initListener. onClick has no case for
		// it, so its taps fall to default and do nothing; taps on the project image do the same.
		tv_ty.setOnClickListener(this);
		// 项目属性
		tv_xiangmuxingzhi = (TextView) findViewById(R.id.tv_xiangmuxingzhi);
		// 还款方式
		tv_changhuanfangshi = (TextView) findViewById(R.id.tv_changhuanfangshi);
		// 项目介绍详情和风险提示
		projectDetailUrl = (TextView) findViewById(R.id.tv_projectDetailUrl);
		// 立即投资
		immediately = (Button) findViewById(R.id.but_immediately);
		// 项目图
		expected_return = (ImageView) findViewById(R.id.iv_expected_return);
		// 进度条
		progressBar1 = (MyProgressBar) findViewById(R.id.progressBar1);
		//投资记录
		bid_record=(LinearLayout) findViewById(R.id.bid_record);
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
		// Requesting here rather than once in initData reloads the figures each time the screen
		// becomes visible again.
		getProjectDetails(id);
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.but_immediately:
			// Logged-out users go to the login screen. Logged-in users are routed by the project's
			// experience-money flag: 1 goes to TyPayActivity and any other value to
			// ItemPayActivity.
			if(MSystem.isLogin())
			{
				if (project.getLoanProIsExper() == 1)
				{ // 体验金标匹配
					intent = new Intent(ProductDetailsActivity.this,
							TyPayActivity.class);
					// Name and code are joined by a tab, the same way as the title shown on this
					// screen.
					intent.putExtra("Name", project.getLoanProName() + "\t"
							+ project.getLoanProCode());
					intent.putExtra("loanProId", loanProId + "");
					intent.putExtra("itemStart", project.getLoanProMini() + "");
					intent.putExtra("type", "2");
					intent.putExtra("isExperience", project.getLoanProIsExper()
							+ "");
					startActivity(intent);
				} else
				{// 可用余额标匹配
					intent = new Intent(this,ItemPayActivity.class);
					intent.putExtra("isExperience",
							project.getLoanProIsExper() + "");
					intent.putExtra("loanProMini",
							project.getLoanProMini() + "");
					// ItemPayActivity receives the capital, remaining amount, annual rate and
					// minimum as decimal strings built by concatenation.
					intent.putExtra("type", "PROJECT_LOAN");
					intent.putExtra(
							"Name",
							project.getLoanProName() + "\t"
									+ project.getLoanProCode());
					LogUtils.debug(TAG,
							project.getLoanProName() + "---"
									+ project.getLoanProCode());
					intent.putExtra("MoneyMax", project.getLoanProCapital()
							+ "");
					intent.putExtra("MonenEn", project.getLoanProSurplus()
							+ "");
					intent.putExtra("Annual",
							project.getLoanProAnnualReve() + "");
					intent.putExtra("itemStart", project.getLoanProMini()
							+ "");
					intent.putExtra("itemId", project.getLoanProId() + "");
					startActivity(intent);
				}
			}else{
				intent=new Intent(this,UserLoginActivity.class);
				startActivity(intent);
			}
			
			break;
		case R.id.bid_record:
			// 点击投资纪录
			
			Intent bidRecordIntent = new Intent(this,
					BidRecordActivity.class);
			bidRecordIntent.putExtra("id=", loanProId+"");
			startActivity(bidRecordIntent);
			break;
		// Only reachable after handleActionError has shown this view and attached the listener; it
		// retries with the same id.
		case R.id.loding_error:
			getProjectDetails(id);
			break;
		
		case R.id.tv_projectDetailUrl:
			// Tapping the detail label toggles the web view; apart from this, only an empty URL in
			// the reply hides it.
			if(detail_webview.getVisibility()==View.VISIBLE)
			{
				detail_webview.setVisibility(View.GONE);	
			}else
			{
				detail_webview.setVisibility(View.VISIBLE);	
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed and closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void initListener()
	{
		title_iv_left.setOnClickListener(this);
		expected_return.setOnClickListener(this);
		projectDetailUrl.setOnClickListener(this);
		bid_record.setOnClickListener(this);
	}

	/**
	 * 项目详情
	 * 
	 * @param id
	 */
	private void getProjectDetails(int id)
	{
		// Only sends the request; the result comes back through handleActionSuccess or
		// handleActionError rather than as a return value.
		porvider.requestProjectDetails(LOAN_PRO_DETAIL_ACTION, id);
	}

	@Override
	public void initData()
	{
		Intent intent = getIntent();
		String itemId = intent.getStringExtra("Id");
		try
		{
			id = Integer.parseInt(itemId);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		type = intent.getStringExtra("type");
		porvider = new RequestActivityPorvider(this, this);
	}

	@Override
	public void handleActionError(String actionName, Object... args)
	{
		super.handleActionError(actionName, args);
		// args[1] holds the message text; args[0] is not read here.
		String errorMsg = args[1].toString();

		showToast(errorMsg);
		LogUtils.debug(TAG, errorMsg);
		// Only this exact message hides the content and bottom bar and shows the retry view. Any
		// other error is just toasted and leaves the current content in place.
		if (errorMsg.equals("您的网络不给力呀~"))
		{
			findViewById(R.id.loding_error).setVisibility(View.VISIBLE);
			findViewById(R.id.scrollView1).setVisibility(View.GONE);
			findViewById(R.id.layout_bt).setVisibility(View.GONE);
			findViewById(R.id.loding_error).setOnClickListener(this);
		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args)
	{
		super.handleActionSuccess(actionName, args);
		if (actionName.equals(LOAN_PRO_DETAIL_ACTION))
		{

			// Undoes the error view in case an earlier request failed.
			findViewById(R.id.loding_error).setVisibility(View.GONE);
			findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_bt).setVisibility(View.VISIBLE);
			project = (ProjectDetails) args[0];

			loanProId = project.getLoanProId();
			loanProIsExper = project.getLoanProIsExper();// 0:不支持体验金;1:支持体验金
			// Flag 0 hides the experience-money label; any other value shows it.
			if (loanProIsExper == 0)
			{
				tv_ty.setVisibility(View.GONE);
			} else
			{
				tv_ty.setVisibility(View.VISIBLE);
			}
			loanProTimeUnit = project.getLoanProTimeUnit();
			// Time unit 1 means months; any other value is shown as days, e.g. term 30 with unit 2
			// reads as 30 days.
			if (loanProTimeUnit == 1)
			{
				tv_sj.setText("项目期数为" + project.getLoanProTerm() + "个月");
			} else
			{
				tv_sj.setText("项目期数为" + project.getLoanProTerm() + "天");
			}
			// 项目进度
			progress = (int) project.getLoanProPercent();

			progressBar1.setProgress(progress);
			// Only exactly 100 counts as sold out, so 99.7 stays buyable. The sold-out branch
			// removes the listener that an earlier reply may have attached.
			if (project.getLoanProPercent() != 100)
			{
				immediately.setBackgroundResource(R.drawable.btn_deepblue);
				immediately.setOnClickListener(this);
				immediately.setText("立即投资");
			} else
			{
				immediately.setBackgroundResource(R.drawable.btn_hui);
				immediately.setOnClickListener(null);
				immediately.setText("已售罄");
			}
			nhsy.setText(project.getLoanProAnnualReve() + "");// 年化收益
			text1.setText(project.getLoanProName() + "\t"
					+ project.getLoanProCode());// 项目名称和项目编号
			tv_yleishouyi.setText(project.getLoanProSurplus() + "");// 剩余额度
			tv_zong.setText(project.getLoanProCapital() + "");// 项目总额

			tv_qitoujine.setText(project.getLoanProMini() + "");// 起投金额

			tv_xiangmuxingzhi.setText(project.getLoanProProp());// 项目属性
			tv_changhuanfangshi.setText(project.getRepaymentMethod());// 还款方式
			
			// A null or empty URL hides the web view. A present URL is loaded but the visibility
			// is left as it was, so the label toggle decides whether it shows.
			if(project.getProjectDetailUrl()==null||project.getProjectDetailUrl().equals(""))
         {
        	 detail_webview.setVisibility(View.GONE);
         }else
         {
        	 infoAll =  project.getProjectDetailUrl();
        	 detail_webview.loadUrl(infoAll);
         }
			
			
			LinearLayout layout=(LinearLayout) findViewById(R.id.layout_image);
		}
	}

	/**
	 * 设置图片宽度充满设备宽度
	 * 
	 * @param context
	 *            上下文
	 * @param view
	 *            最外层布局
	 * @param image
	 *            图片控件
	 * @param source
	 *            资源id
	 */
	public static void setImageViewMathParent(Activity context,
			LinearLayout view, ImageView image, int source)
	{
		Bitmap bitmap = BitmapFactory
				.decodeResource(context.getResources(), source);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Screen size in pixels comes from the default display of the given activity's window
		// manager.
		context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// This is the ratio of screen width to bitmap width: a 720 px screen and a 1440 px bitmap
		// give 0.5. The decoded bitmap only measures the picture; the image shows the resource.
		float scalew = (float) displayMetrics.widthPixels / bitmap.getWidth();
		Matrix matrix = new Matrix();
		image.setAdjustViewBounds(true);
		// Set after setAdjustViewBounds, which switches the image to FIT_CENTER and so to no matrix.
		image.setScaleType(ImageView.ScaleType.MATRIX);
		// 判断缩放的类型
		if (displayMetrics.widthPixels < bitmap.getWidth())
		{
			matrix.postScale(scalew, scalew);
		} else
		{
			matrix.postScale(scalew, scalew);
		}
		// Max height is the larger of the screen and bitmap heights, e.g. a 1280 px screen and a
		// 900 px bitmap give 1280.
		float ss = (displayMetrics.heightPixels > bitmap.getHeight()) ? displayMetrics.heightPixels
				: bitmap.getHeight();
		image.setMaxWidth(displayMetrics.widthPixels);
		image.setMaxHeight((int) ss);
		image.setImageResource(source);
		// The matrix is applied after the resource is set and scales both axes by the width ratio,
		// so the picture keeps its aspect ratio.
		image.setImageMatrix(matrix);
		// The image view must not already have a parent, or addView throws.
		view.addView(image);
		// The decoded copy is released once its dimensions have been read.
		if (bitmap != null && !bitmap.isRecycled())
		{
			bitmap.recycle();
		}
	}

}
