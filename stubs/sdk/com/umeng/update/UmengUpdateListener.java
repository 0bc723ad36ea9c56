// Stand-in for the Umeng update SDK's result callback (status 0 = has update, 1 = no update).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
