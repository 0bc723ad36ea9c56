package com.altarix.mobile.callback;

/**
 * Each step may throw any Exception, so callers must catch it or declare it.
 */
public interface ViewInit {
	/**
	 * 初始化View
	 * 
	 * @throws Exception
	 */
	public void initView() throws Exception;

	/**
	 * 初始化监听器
	 * 
	 * @throws Exception
	 */
	public void initListener() throws Exception;

	/**
	 * 初始化Data
	 * 
	 * @throws Exception
	 */
	public void initData() throws Exception;
}
