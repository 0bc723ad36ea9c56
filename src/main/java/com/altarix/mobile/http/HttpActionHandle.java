package com.altarix.mobile.http;

/**
 * 说明： handle 数据请求的回调处理
 */
public interface HttpActionHandle {
    /**
     * 异步请求发起前的处理
     *
     * @param httpAction action
     * @param params     请求参数
     */
    void handleActionStart(String httpAction, Object params);

    /**
     * 异步请求finish
     *
     * @param httpAction action
     * @param rt         数据
     */
    void handleActionFinish(String httpAction, Object rt);

    /**
     * 异步请求属于正常响应数据为空或不为空
     *
     * @param httpAction action
     * @param rt         数据
     */
    void handleActionSuccess(String httpAction, Object... rt);

    /**
     * 异步请求属于错误响应数据为空或不为空
     *
     * @param httpAction action
     * @param rt         数据
     */
    void handleActionError(String httpAction, Object... rt);
}
