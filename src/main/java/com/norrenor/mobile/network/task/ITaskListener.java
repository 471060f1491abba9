/*
 * Callback through which a finished task hands back its filled response.
 */
package com.norrenor.mobile.network.task;

import com.norrenor.mobile.network.message.IResponseMsg;

public interface ITaskListener {

	/**
	 * 直接通知原始serid对应的回应消息
	 */
	public void notifyTask(IResponseMsg rspMsg);
	
}
