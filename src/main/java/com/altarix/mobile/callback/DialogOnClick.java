/*
 * Callback that passes a clicked index together with the Dialog it came from.
 */
package com.altarix.mobile.callback;

import android.app.Dialog;

public interface DialogOnClick {
		/**
		 *点击确定后的动作 
		 */
		public void onClickListener(int index, Dialog dialog);
	}
