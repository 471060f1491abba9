package com.norrenor.mobile.soap.respone;

/**
 * 只返回错误码和错误信息 (ErrNo, Errmsg).
 */
public class DeliveryResp extends GetSearchUserResp {
}
