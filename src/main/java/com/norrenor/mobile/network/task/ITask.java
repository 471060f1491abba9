/*
 * Contract for a queued network job: it exposes the request to send, the response object to fill
 * and the listener to notify. It also carries a numeric state, an id, and submit, start and finish
 * timestamps that the pool sets as the job moves through it.
 */
package com.norrenor.mobile.network.task;

import android.content.Context;

import com.norrenor.mobile.network.message.IRequestMsg;
import com.norrenor.mobile.network.message.IResponseMsg;

import java.util.Date;

public interface ITask {

	public static final int TASKSTATE_READY = 0;
	public static final int TASKSTATE_RUNNING = 1;
	public static final int TASKSTATE_STOPPED = 2;
	public static final int TASKSTATE_END = 3;
	public static final int TASKSTATE_CANCELED = 4;
	
	public IRequestMsg getRequest();
	
	public IResponseMsg getResponse();
	
	public ITaskListener getListener();
	
	public Context getContext();
		
	public int getTaskState();
	
	public void setTaskId(int taskId);
	
	public int getTaskId();

	public void setSubmitTime(Date submitTime);

	public Date getBeginExceuteTime();

	public Date getFinishTime();

	public void setBeginExceuteTime(Date beginExecuteTime);

	public void setFinishTime(Date finishTime);
}
