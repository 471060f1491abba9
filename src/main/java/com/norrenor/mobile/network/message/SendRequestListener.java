/*
 * Receives finished responses, or the response's msgType when ControlManage finds no network.
 */
package com.norrenor.mobile.network.message;

public interface SendRequestListener
{
  public void requestResult(AResponseMsg responseMessage);
  public void offline(String type);
}
