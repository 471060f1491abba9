/*
 * Concrete task for an HTTP request that adds nothing to Task, passing the request, response
 * holder and listener straight to its constructor.
 */
package com.norrenor.mobile.network.task;

import com.norrenor.mobile.network.message.IRequestMsg;
import com.norrenor.mobile.network.message.IResponseMsg;

/**
 * @ClassName: HttpNormalTask  
 * @Description: 进行http请求的任务
 *
 */
public class HttpNormalTask extends Task {
	public HttpNormalTask(IRequestMsg requestMsg, IResponseMsg responseMsg, ITaskListener listener) {
		super(requestMsg, responseMsg, listener);
	}
}
