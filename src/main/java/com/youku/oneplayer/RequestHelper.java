package com.youku.oneplayer;

import com.youku.kubus.Event;
import com.youku.kubus.Response;

/**
 * 请求协议的的发送工具类
 */
public class RequestHelper {

  /**
   * 发送一个请求协议, 返回协议请求的处理结果
   * @param playerContext 播放器上下文
   * @param request 请求协议
   * @return 返回协议处理的结果, 请求不能处理则返回 null
   */
  public static Object sendRequest(PlayerContext playerContext, Event request) {
    try {
      // release runs in finally on every path: success, any non-200 code, or an exception. All
      // failures return null.
      final Response response = playerContext.getEventBus().request(request);
      if (response.code != 200) {
        return null;
      }
      return response.body;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      playerContext.getEventBus().release(request);
    }

    return null;
  }

}
