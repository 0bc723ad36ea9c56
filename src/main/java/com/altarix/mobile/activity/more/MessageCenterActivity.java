/*
 * Runs a message center screen with four radio tabs: tabs 1 to 3 load a message list of type 1, 2
 * or 3 into an XListView, and tab 4 hides the list, shows the info_settings view and loads 21
 * toggle states read as seven groups of three. Seven header rows also expand and collapse their
 * bodies when clicked. Requests go out through RequestActivityPorvider under an action name, and
 * handleActionSuccess and handleActionError branch on that name to fill the list, show an empty
 * placeholder, reload after a deletion or set the toggles. The shared state is the field type,
 * which is the list tab last chosen, and the adapter's position value, which is the one row whose
 * delete button is open, with -2 meaning none. The provider must exist through initData before
 * onResume runs, because onResume calls onRefresh, and onRefresh sends a request whenever a list
 * tab is checked.
 */
package com.altarix.mobile.activity.more;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.BasicActivity;
import com.altarix.mobile.adapter.MessCenterAdpter;
import com.altarix.mobile.domain.DeleteMessage;
import com.altarix.mobile.domain.Message;
import com.altarix.mobile.domain.MessageStates;
import com.altarix.mobile.requestporvider.RequestActivityPorvider;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * This activity is the single listener for clicks, tab changes, pull-to-refresh, row taps and
 * scrolling, so each handler dispatches on the view id rather than on separate listener objects.
 */
public class MessageCenterActivity extends BasicActivity implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    /**
     * Back button in the title bar; initView makes it visible, and onClick finishes the activity
     * when it is pressed.
     */
    private Button title_iv_left;
    private TextView title_text_center;

    /**
     * Pull-to-refresh list; initListener registers this activity for it, so a pull calls onRefresh
     * and a row tap calls onItemClick.
     */
    private XListView mcListView;
    /**
     * One adapter serves all three list tabs; it is created empty in initView and attached to the
     * list only when a list or delete reply arrives, and its public position field holds the row
     * with an open delete button, -2 for none.
     */
    private MessCenterAdpter mcAdpter;

    /**
     * Arrow markers of the seven collapsible rows; btnN shares a click case with layout_N, and its
     * background shows whether layout_NN is open.
     */
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private TextView btn4;
    private TextView btn5;
    private TextView btn6;
    private TextView btn7;

    /**
     * Clickable headers: a click on layout_N toggles layout_NN exactly as a click on btnN does.
     */
    private LinearLayout layout_1;
    private LinearLayout layout_2;
    private LinearLayout layout_3;
    private LinearLayout layout_4;
    private LinearLayout layout_5;
    private LinearLayout layout_6;
    private LinearLayout layout_7;

    /**
     * Bodies that the headers show and hide; they get no click listener of their own.
     */
    private LinearLayout layout_11;
    private LinearLayout layout_22;
    private LinearLayout layout_33;
    private LinearLayout layout_44;
    private LinearLayout layout_55;
    private LinearLayout layout_66;
    private LinearLayout layout_77;

    /**
     * Tabs 1 to 3 load message lists of the matching type, and tab 4 shows the settings view in
     * place of the list.
     */
    private RadioButton but_tab1;
    private RadioButton but_tab2;
    private RadioButton but_tab3;
    private RadioButton but_tab4;

    /**
     * Delete button of the most recently tapped row, looked up again inside the tapped row's view
     * on every onItemClick.
     */
    private Button delete;

    /**
     * Last list received from the server; after a delete reply the adapter is rebound with this
     * list until the reload started by that reply comes back.
     */
    private List<Message> message;

    private RequestActivityPorvider porvider;

    private final String TAG = "MessageCenterActivity";

    /**
     * Settings toggles in groups of three per row, from but_1 to but_3 for row one up to but_19 to
     * but_21 for row seven; each one reports its click to onClick.
     */
    private ToggleButton but_1;
    private ToggleButton but_2;
    private ToggleButton but_3;
    private ToggleButton but_4;
    private ToggleButton but_5;
    private ToggleButton but_6;
    private ToggleButton but_7;
    private ToggleButton but_8;
    private ToggleButton but_9;
    private ToggleButton but_10;
    private ToggleButton but_11;
    private ToggleButton but_12;
    private ToggleButton but_13;
    private ToggleButton but_14;
    private ToggleButton but_15;
    private ToggleButton but_16;
    private ToggleButton but_17;
    private ToggleButton but_18;
    private ToggleButton but_19;
    private ToggleButton but_20;
    private ToggleButton but_21;

    /**
     * Flag copied from the DeleteMessage object in the delete success branch.
     */
    private int deleleFlg;
    private List<MessageStates> listmessageStates;

    /**
     * Action name for deletion requests; handleActionSuccess matches the reply against this same
     * string.
     */
    private final String DELETE_MESSAGE = "delete_message.action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_center);
    }

    /**
     * Looks up every view and wires the click listeners for headers, arrows and toggles; the tab,
     * list and title listeners are set separately in initListener, and nothing here sends a
     * request.
     */
    @Override
    public void initView() {
        title_iv_left = (Button) findViewById(R.id.title_iv_left);
        title_iv_left.setVisibility(View.VISIBLE);

        title_text_center = (TextView) findViewById(R.id.title_text_center);
        title_text_center.setText("消息中心");

        but_tab1 = (RadioButton) findViewById(R.id.but_tab1);
        but_tab2 = (RadioButton) findViewById(R.id.but_tab2);
        but_tab3 = (RadioButton) findViewById(R.id.but_tab3);
        but_tab4 = (RadioButton) findViewById(R.id.but_tab4);
        mcListView = (XListView) findViewById(R.id.mcListView);
        // Created without data; handleActionSuccess calls setAdapter each time a list or delete
        // reply arrives.
        mcAdpter = new MessCenterAdpter(MessageCenterActivity.this);

        btn1 = (TextView) findViewById(R.id.btn1);
        btn1.setOnClickListener(this);
        btn2 = (TextView) findViewById(R.id.btn2);
        btn2.setOnClickListener(this);
        btn3 = (TextView) findViewById(R.id.btn3);
        btn4 = (TextView) findViewById(R.id.btn4);
        btn5 = (TextView) findViewById(R.id.btn5);
        btn6 = (TextView) findViewById(R.id.btn6);
        btn7 = (TextView) findViewById(R.id.btn7);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        layout_11 = (LinearLayout) findViewById(R.id.layout_11);
        layout_2 = (LinearLayout) findViewById(R.id.layout_2);
        layout_22 = (LinearLayout) findViewById(R.id.layout_22);
        layout_3 = (LinearLayout) findViewById(R.id.layout_3);
        layout_33 = (LinearLayout) findViewById(R.id.layout_33);
        layout_4 = (LinearLayout) findViewById(R.id.layout_4);
        layout_44 = (LinearLayout) findViewById(R.id.layout_44);
        layout_5 = (LinearLayout) findViewById(R.id.layout_5);
        layout_55 = (LinearLayout) findViewById(R.id.layout_55);
        layout_6 = (LinearLayout) findViewById(R.id.layout_6);
        layout_66 = (LinearLayout) findViewById(R.id.layout_66);
        layout_7 = (LinearLayout) findViewById(R.id.layout_7);
        layout_77 = (LinearLayout) findViewById(R.id.layout_77);

        // All 21 toggles report to onClick, which turns each id into a setting key.
        but_1 = (ToggleButton) findViewById(R.id.but_1);
        but_2 = (ToggleButton) findViewById(R.id.but_2);
        but_3 = (ToggleButton) findViewById(R.id.but_3);
        but_4 = (ToggleButton) findViewById(R.id.but_4);
        but_5 = (ToggleButton) findViewById(R.id.but_5);
        but_6 = (ToggleButton) findViewById(R.id.but_6);
        but_7 = (ToggleButton) findViewById(R.id.but_7);
        but_8 = (ToggleButton) findViewById(R.id.but_8);
        but_9 = (ToggleButton) findViewById(R.id.but_9);
        but_10 = (ToggleButton) findViewById(R.id.but_10);
        but_11 = (ToggleButton) findViewById(R.id.but_11);
        but_12 = (ToggleButton) findViewById(R.id.but_12);
        but_13 = (ToggleButton) findViewById(R.id.but_13);
        but_14 = (ToggleButton) findViewById(R.id.but_14);
        but_15 = (ToggleButton) findViewById(R.id.but_15);
        but_16 = (ToggleButton) findViewById(R.id.but_16);
        but_17 = (ToggleButton) findViewById(R.id.but_17);
        but_18 = (ToggleButton) findViewById(R.id.but_18);
        but_19 = (ToggleButton) findViewById(R.id.but_19);
        but_20 = (ToggleButton) findViewById(R.id.but_20);
        but_21 = (ToggleButton) findViewById(R.id.but_21);
        but_1.setOnClickListener(this);
        but_2.setOnClickListener(this);
        but_3.setOnClickListener(this);
        but_4.setOnClickListener(this);
        but_5.setOnClickListener(this);
        but_6.setOnClickListener(this);
        but_7.setOnClickListener(this);
        but_8.setOnClickListener(this);
        but_9.setOnClickListener(this);
        but_10.setOnClickListener(this);
        but_11.setOnClickListener(this);
        but_12.setOnClickListener(this);
        but_13.setOnClickListener(this);
        but_14.setOnClickListener(this);
        but_15.setOnClickListener(this);
        but_16.setOnClickListener(this);
        but_17.setOnClickListener(this);
        but_18.setOnClickListener(this);
        but_19.setOnClickListener(this);
        but_20.setOnClickListener(this);
        but_21.setOnClickListener(this);

        // Headers route to the same cases as btn1 to btn7, so tapping either the arrow or the
        // header toggles the body.
        layout_1.setOnClickListener(this);
        layout_2.setOnClickListener(this);
        layout_3.setOnClickListener(this);
        layout_4.setOnClickListener(this);
        layout_5.setOnClickListener(this);
        layout_6.setOnClickListener(this);
        layout_7.setOnClickListener(this);

    }

    /**
     * Handles every click on this screen: the title back button, expanding and collapsing the
     * seven rows, toggle taps that send a setting key, and the delete button of an open row.
     */
    @Override
    public void onClick(View v) {
        // When clickInterval(250) returns true the click is dropped before the switch, so no case
        // runs for it.
        if (clickInterval(250)) {
            return;
        }

        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.btn1:
            case R.id.layout_1:
                // The body's current visibility decides the direction, so repeated clicks
                // alternate: a visible body is hidden and its arrow gets up_btn_p, otherwise it is
                // shown and the arrow gets down_btn_m.
                if (View.VISIBLE == layout_11.getVisibility()) {
                    // 隐藏
                    layout_11.setVisibility(View.GONE);
                    btn1.setBackgroundResource(R.drawable.up_btn_p);
                } else {
                    // 显示
                    layout_11.setVisibility(View.VISIBLE);
                    btn1.setBackgroundResource(R.drawable.down_btn_m);
                }
                break;
            case R.id.btn2:
            case R.id.layout_2:
                if (View.VISIBLE == layout_22.getVisibility()) {
                    // 隐藏
                    layout_22.setVisibility(View.GONE);
                    btn2.setBackgroundResource(R.drawable.up_btn_p);
                } else {
                    // 显示
                    layout_22.setVisibility(View.VISIBLE);
                    btn2.setBackgroundResource(R.drawable.down_btn_m);
                }
                break;
            case R.id.btn3:
            case R.id.layout_3:
                if (View.VISIBLE == layout_33.getVisibility()) {
                    // 隐藏
                    layout_33.setVisibility(View.GONE);
                    btn3.setBackgroundResource(R.drawable.up_btn_p);
                } else {
                    // 显示
                    layout_33.setVisibility(View.VISIBLE);
                    btn3.setBackgroundResource(R.drawable.down_btn_m);
                }
                break;
            case R.id.btn4:
            case R.id.layout_4:
                if (View.VISIBLE == layout_44.getVisibility()) {
                    // 隐藏
                    layout_44.setVisibility(View.GONE);
                    btn4.setBackgroundResource(R.drawable.up_btn_p);
                } else {
                    // 显示
                    layout_44.setVisibility(View.VISIBLE);
                    btn4.setBackgroundResource(R.drawable.down_btn_m);
                }
                break;
            case R.id.btn5:
            case R.id.layout_5:
                if (View.VISIBLE == layout_55.getVisibility()) {
                    // 隐藏
                    layout_55.setVisibility(View.GONE);
                    btn5.setBackgroundResource(R.drawable.up_btn_p);
                } else {
                    // 显示
                    layout_55.setVisibility(View.VISIBLE);
                    btn5.setBackgroundResource(R.drawable.down_btn_m);
                }
                break;
            case R.id.btn6:
            case R.id.layout_6:
                if (View.VISIBLE == layout_66.getVisibility()) {
                    // 隐藏
                    layout_66.setVisibility(View.GONE);
                    btn6.setBackgroundResource(R.drawable.up_btn_p);
                } else {
                    // 显示
                    layout_66.setVisibility(View.VISIBLE);
                    btn6.setBackgroundResource(R.drawable.down_btn_m);
                }
                break;
            case R.id.btn7:
            case R.id.layout_7:
                if (View.VISIBLE == layout_77.getVisibility()) {
                    // 隐藏
                    layout_77.setVisibility(View.GONE);
                    btn7.setBackgroundResource(R.drawable.up_btn_p);
                } else {
                    // 显示
                    layout_77.setVisibility(View.VISIBLE);
                    btn7.setBackgroundResource(R.drawable.down_btn_m);
                }
                break;
            // Each toggle sends a key made of a letter and a row number: the first toggle of a
            // group sends i, the second m and the third e, followed by the row, so but_11 (row
            // four, second toggle) sends m4. Only the key is sent, not the toggle's checked state.
            case R.id.but_1:
                setMessage("i1");
                break;
            case R.id.but_2:
                setMessage("m1");
                break;
            case R.id.but_3:
                setMessage("e1");
                break;

            case R.id.but_4:
                setMessage("i2");
                break;
            case R.id.but_5:
                setMessage("m2");
                break;
            case R.id.but_6:
                setMessage("e2");
                break;

            case R.id.but_7:
                setMessage("i3");
                break;
            case R.id.but_8:
                setMessage("m3");
                break;
            case R.id.but_9:
                setMessage("e3");
                break;

            case R.id.but_10:
                setMessage("i4");
                break;
            case R.id.but_11:
                setMessage("m4");
                break;
            case R.id.but_12:
                setMessage("e4");
                break;

            case R.id.but_13:
                setMessage("i5");
                break;
            case R.id.but_14:
                setMessage("m5");
                break;
            case R.id.but_15:
                setMessage("e5");
                break;

            case R.id.but_16:
                setMessage("i6");
                break;
            case R.id.but_17:
                setMessage("m6");
                break;
            case R.id.but_18:
                setMessage("e6");
                break;

            case R.id.but_19:
                setMessage("i7");
                break;
            case R.id.but_20:
                setMessage("m7");
                break;
            case R.id.but_21:
                setMessage("e7");
                break;
            // delete_btn gets this listener only in onItemClick. The id sent is that of the message
            // on the row whose delete button is open (mcAdpter.position, a list position).
            case R.id.delete_btn:
                // The looked-up item is cast to Message, so the list must hold a Message at that
                // position for the delete request to be sent.
                deleteMessage(((Message) mcListView.getItemAtPosition(mcAdpter.position)).getInnerRecordId());
                break;
            default:
                break;
        }

    }

    /**
     * Shows progress and sends the record id under DELETE_MESSAGE; the success branch for that
     * action then starts a list reload for the current type.
     */
    private void deleteMessage(int innerRecordId) {
        showProgress(26);
        porvider.deleteMessage(DELETE_MESSAGE, innerRecordId);
    }

    /**
     * Sends one setting key under the set_message action; no branch of handleActionSuccess matches
     * that name, so a success only gets the base handling and stopRefresh, and the toggles are not
     * read back from the server.
     */
    private void setMessage(String key) {
        showProgress(33);
        porvider.requestMessage("set_message", key);
    }

    /**
     * 下拉刷新获取消息
     */
    @Override
    public void onRefresh() {
        // Reloads the list for whichever of tabs 1 to 3 is checked, passing 1, 2 or 3; with tab 4
        // checked nothing is requested. The type field is left unchanged here, so it keeps the
        // value from the last tab change.
        if (but_tab1.isChecked()) {
            getMinfo(1);
        } else if (but_tab2.isChecked()) {
            getMinfo(2);
        } else if (but_tab3.isChecked()) {
            getMinfo(3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, as the analytics library expects for its
        // session tracking.
        MobclickAgent.onResume(this);
        // Every resume, including the first one after onCreate, reloads the checked list tab.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Only the newly checked tab does any work, because the isChecked test ignores the uncheck
     * event of the previous tab. Tabs 2 and 3 also reset the adapter position to -2 and redraw,
     * which closes any open delete button; tab 1 leaves the position as it was, and tab 4 leaves
     * type as it was.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.but_tab1:
                    findViewById(R.id.info_settings).setVisibility(View.GONE);
                    mcListView.setVisibility(View.VISIBLE);
                    type = 1;
                    getMinfo(type);
                    break;
                case R.id.but_tab2:
                    mcAdpter.position = -2;
                    mcAdpter.notifyDataSetChanged();
                    findViewById(R.id.info_settings).setVisibility(View.GONE);
                    mcListView.setVisibility(View.VISIBLE);
                    type = 2;
                    getMinfo(type);
                    break;
                case R.id.but_tab3:
                    mcAdpter.position = -2;
                    mcAdpter.notifyDataSetChanged();
                    findViewById(R.id.info_settings).setVisibility(View.GONE);
                    mcListView.setVisibility(View.VISIBLE);
                    type = 3;
                    getMinfo(type);
                    break;
                case R.id.but_tab4:
                    // Swaps the list for the settings view and asks for the current toggle states,
                    // without calling showProgress.
                    findViewById(R.id.info_settings).setVisibility(View.VISIBLE);
                    mcListView.setVisibility(View.GONE);
                    getStates();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * List tab last chosen, 1 to 3, starting at 1; it is used when binding the adapter and when
     * reloading after a deletion.
     */
    private int type = 1;
    final String MESSAGE_CENTER_ACTION = "message_center_action";

    // 获取数据
    private void getMinfo(int type) {
        // The parameter hides the type field, so a call from onRefresh requests that tab's list
        // without updating the field.
        showProgress(1);
        porvider.getMessageCenter(MESSAGE_CENTER_ACTION, type);
    }

    /**
     * Registers the tab, list and title listeners; initView must have run first, because every
     * field used here is assigned there.
     */
    @Override
    public void initListener() {
        title_iv_left.setOnClickListener(this);
        but_tab1.setOnCheckedChangeListener(this);
        but_tab2.setOnCheckedChangeListener(this);
        but_tab3.setOnCheckedChangeListener(this);
        but_tab4.setOnCheckedChangeListener(this);
        mcListView.setOnItemClickListener(this);
        mcListView.setXListViewListener(this);
        mcListView.setOnScrollListener(this);
    }

    @Override
    public void initData() {
        // Built with this activity for both arguments; onRefresh and every request helper use it,
        // so it must exist before the first onResume.
        porvider = new RequestActivityPorvider(this, this);
    }

    private static final String MESSAGE_SETTING_STATUS_ACTION = "message_setting_status_action";
    private static final String SET_MESSAGE = "set_message";

    /**
     * Requests the 21 toggle states; the reply is applied in the MESSAGE_SETTING_STATUS_ACTION
     * branch of handleActionSuccess.
     */
    private void getStates() {
        porvider.messageStatus(MESSAGE_SETTING_STATUS_ACTION);
    }

    /**
     * A failed status request only shows a fixed toast. Any other failed action reads args[1] as
     * the message text, hides the list and shows that text, so those errors must carry at least
     * two arguments.
     */
    @Override
    public void handleActionError(String actionName, Object... args) {
        super.handleActionError(actionName, args);
        if (actionName.equals(MESSAGE_SETTING_STATUS_ACTION)) {
            showToast("消息状态设置 接口有问题,返回异常！");
        } else {
            args[0].toString();
            String errorMsg = args[1].toString();
            mcListView.setVisibility(View.GONE);
            showToast(errorMsg);
        }
    }

    @Override
    public void handleActionSuccess(String actionName, Object... args) {
        super.handleActionSuccess(actionName, args);
        // Runs for every successful action, so a refresh spinner started by a pull is closed
        // whichever reply arrives.
        mcListView.stopRefresh();
        if (actionName.equals(MESSAGE_CENTER_ACTION)) {
            // The unchecked cast expects a List<Message>. An empty list shows the tow_layout
            // placeholder instead of the list, and a null list would throw on size.
            message = (List<Message>) args[0];
            if (message.size() == 0) {
                findViewById(R.id.tow_layout).setVisibility(View.VISIBLE);
                mcListView.setVisibility(View.GONE);
            } else {
                findViewById(R.id.tow_layout).setVisibility(View.GONE);
                mcListView.setVisibility(View.VISIBLE);
                LogUtils.debug(TAG, "message:" + message.size()
                        + "---" + message);
                // The adapter gets the field type, so rows are drawn for the last tab chosen in
                // onCheckedChanged.
                mcAdpter.setData(message, type);
                mcListView.setAdapter(mcAdpter);
            }
        } else if (actionName.equals(DELETE_MESSAGE)) {
            // Starts a new list load for the current type without showProgress, then at once
            // rebinds the adapter to the list held before the deletion. What is shown is replaced
            // when the reload's reply arrives through the MESSAGE_CENTER_ACTION branch.
            porvider.getMessageCenter(MESSAGE_CENTER_ACTION, type);
            DeleteMessage deletemessage = (DeleteMessage) args[0];
            deleleFlg = deletemessage.getDeleleFlg();
            mcAdpter.position = -2;// 重置 无效position
            mcAdpter.setData(message, type);
            mcListView.setAdapter(mcAdpter);
            mcAdpter.notifyDataSetChanged();
        } else if (actionName.equals(MESSAGE_SETTING_STATUS_ACTION)) {
            // The reply is read as an ordered list, one entry per settings row, and must hold at
            // least seven entries. Each field is compared with "true" exactly, so "TRUE", an empty
            // string or any other text leaves the toggle unchecked, and a null field throws.
            List<MessageStates> listmessageStates = (List<MessageStates>) args[0];
            // Row index r, from 0 to 6, fills toggles 3r+1 to 3r+3, in the order
            // getInnerInfoInner, getInnerInfoSms, getInnerInfoEmail; for r = 3 that is but_10,
            // but_11 and but_12.
            String infoInner1 = listmessageStates.get(0).getInnerInfoInner();
            if (infoInner1.equals("true")) {
                but_1.setChecked(true);
            } else {
                but_1.setChecked(false);
            }
            String infoSms1 = listmessageStates.get(0).getInnerInfoSms();
            if (infoSms1.equals("true")) {
                but_2.setChecked(true);
            } else {
                but_2.setChecked(false);
            }
            String infoEmail1 = listmessageStates.get(0).getInnerInfoEmail();
            if (infoEmail1.equals("true")) {
                but_3.setChecked(true);
            } else {
                but_3.setChecked(false);
            }
            String infoInner2 = listmessageStates.get(1).getInnerInfoInner();
            if (infoInner2.equals("true")) {
                but_4.setChecked(true);
            } else {
                but_4.setChecked(false);
            }
            String infoSms2 = listmessageStates.get(1).getInnerInfoSms();
            if (infoSms2.equals("true")) {
                but_5.setChecked(true);
            } else {
                but_5.setChecked(false);
            }
            String infoEmail2 = listmessageStates.get(1).getInnerInfoEmail();
            if (infoEmail2.equals("true")) {
                but_6.setChecked(true);
            } else {
                but_6.setChecked(false);
            }
            String infoInner3 = listmessageStates.get(2).getInnerInfoInner();
            if (infoInner3.equals("true")) {
                but_7.setChecked(true);
            } else {
                but_7.setChecked(false);
            }
            String infoSms3 = listmessageStates.get(2).getInnerInfoSms();
            if (infoSms3.equals("true")) {
                but_8.setChecked(true);
            } else {
                but_8.setChecked(false);
            }
            String infoEmail3 = listmessageStates.get(2).getInnerInfoEmail();
            if (infoEmail3.equals("true")) {
                but_9.setChecked(true);
            } else {
                but_9.setChecked(false);
            }
            String infoInner4 = listmessageStates.get(3).getInnerInfoInner();
            if (infoInner4.equals("true")) {
                but_10.setChecked(true);
            } else {
                but_10.setChecked(false);
            }
            String infoSms4 = listmessageStates.get(3).getInnerInfoSms();
            if (infoSms4.equals("true")) {
                but_11.setChecked(true);
            } else {
                but_11.setChecked(false);
            }
            String infoEmail4 = listmessageStates.get(3).getInnerInfoEmail();
            if (infoEmail4.equals("true")) {
                but_12.setChecked(true);
            } else {
                but_12.setChecked(false);
            }
            String infoInner5 = listmessageStates.get(4).getInnerInfoInner();
            if (infoInner5.equals("true")) {
                but_13.setChecked(true);
            } else {
                but_13.setChecked(false);
            }
            String infoSms5 = listmessageStates.get(4).getInnerInfoSms();
            if (infoSms5.equals("true")) {
                but_14.setChecked(true);
            } else {
                but_14.setChecked(false);
            }
            String infoEmail5 = listmessageStates.get(4).getInnerInfoEmail();
            if (infoEmail5.equals("true")) {
                but_15.setChecked(true);
            } else {
                but_15.setChecked(false);
            }
            String infoInner6 = listmessageStates.get(5).getInnerInfoInner();
            if (infoInner6.equals("true")) {
                but_16.setChecked(true);
            } else {
                but_16.setChecked(false);
            }
            String infoSms6 = listmessageStates.get(5).getInnerInfoSms();
            if (infoSms6.equals("true")) {
                but_17.setChecked(true);
            } else {
                but_17.setChecked(false);
            }
            String infoEmail6 = listmessageStates.get(5).getInnerInfoEmail();
            if (infoEmail6.equals("true")) {
                but_18.setChecked(true);
            } else {
                but_18.setChecked(false);
            }
            String infoInner7 = listmessageStates.get(6).getInnerInfoInner();
            if (infoInner7.equals("true")) {
                but_19.setChecked(true);
            } else {
                but_19.setChecked(false);
            }
            String infoSms7 = listmessageStates.get(6).getInnerInfoSms();
            if (infoSms7.equals("true")) {
                but_20.setChecked(true);
            } else {
                but_20.setChecked(false);
            }
            String infoEmail7 = listmessageStates.get(6).getInnerInfoEmail();
            if (infoEmail7.equals("true")) {
                but_21.setChecked(true);
            } else {
                but_21.setChecked(false);
            }
        }
    }

    /**
     * Each tap on a row flips that row's delete button. A hidden button is shown, the row position
     * is stored in the adapter and this activity becomes the button's listener; a shown button is
     * hidden and the position is reset to -2. Only one position is stored, so tapping a second row
     * moves the stored position to it, and notifyDataSetChanged lets the adapter redraw its rows
     * with the new value.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        delete = (Button) view.findViewById(R.id.delete_btn);
        delete.getTag(position);
        if (delete.getVisibility() == View.GONE) {
            if (delete.getVisibility() == View.VISIBLE) {
                delete.setVisibility(View.GONE);
                mcAdpter.position = -2;// 重置 无效position
            } else {
                // The stored position is the same list position that onClick later passes to
                // getItemAtPosition for the delete request.
                mcAdpter.position = position;
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(this);
            }
        } else {
            // A button that is visible, or in any state other than GONE, is hidden, and the stored
            // row is cleared.
            delete.setVisibility(View.GONE);
            mcAdpter.position = -2;
        }
        mcAdpter.notifyDataSetChanged();
    }

    /**
     * Required because initListener registers this activity as the list's scroll listener; no
     * scroll state is kept.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    /**
     * Scroll state changes are likewise received and left without effect.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
