/*
 * Builds and shows a simple message dialog from the dialog_content layout. Both constructors hand
 * their text to init, which fills the views, hides the title or cancel button when its text is
 * null, and shows the dialog. Button taps go to the caller's DialogOnClick together with the
 * dialog itself.
 */
package com.altarix.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.altarix.mobile.R;
import com.altarix.mobile.callback.DialogOnClick;

/**
 * 通用提示框
 * Shows itself as soon as it is built. A tap on either button is passed to the DialogOnClick with
 * the button's id (R.id.btn_ok or R.id.btn_cancel) and this dialog; the callback dismisses it.
 * A null title hides the title line.
 */
public class GeneralDialog extends Dialog implements View.OnClickListener {

	/**
	 * Receives every button tap; it must be non-null, because onClick calls it directly.
	 */
	private DialogOnClick dialogOnClick;

	/**
	 * Two buttons: cancelText on R.id.btn_cancel, okText on R.id.btn_ok.
	 */
	public GeneralDialog(Context context, String title, String message, DialogOnClick dialogOnClick,
			String cancelText, String okText) {
		super(context);
		init(title, message, dialogOnClick, cancelText, okText);
	}

	/**
	 * One button, R.id.btn_ok, labelled buttonText. Here the message comes first and the title,
	 * which may be null, second.
	 */
	public GeneralDialog(Context context, String message, String title, DialogOnClick dialogOnClick,
			String buttonText) {
		super(context);
		// The null cancel text makes init hide the cancel button.
		init(title, message, dialogOnClick, null, buttonText);
	}

	private void init(String title, String message, DialogOnClick dialogOnClick, String cancelText,
			String okText) {
		this.dialogOnClick = dialogOnClick;
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_content);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		if (title == null) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setText(title);
		}
		((TextView) findViewById(R.id.tv_content)).setText(message);

		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		if (cancelText == null) {
			btn_cancel.setVisibility(View.GONE);
		} else {
			btn_cancel.setText(cancelText);
			btn_cancel.setOnClickListener(this);
		}
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		// The ok button is always shown; a null okText just leaves it blank.
		btn_ok.setText(okText);
		btn_ok.setOnClickListener(this);

		show();
	}

	@Override
	public void onClick(View v) {
		dialogOnClick.onClickListener(v.getId(), this);
	}
}
