/*
 * Base task holding a request, a response object and a listener, with plain accessors for id,
 * state and three timestamps. The pool sets the id and submit time when the task is queued, the
 * begin time when a worker takes it, and the finish time after it runs. The response object is
 * filled in place rather than replaced, so the listener receives the same instance given here.
 */
package com.norrenor.mobile.network.task;

import android.content.Context;

import com.norrenor.mobile.network.message.IRequestMsg;
import com.norrenor.mobile.network.message.IResponseMsg;

import java.util.Date;

/**
 * 
 * 
 * 说明：装载了请求消息内容和回应消息内容,还包含有异步回调接口。
 * 
 */
public abstract class Task implements ITask {
	
	private Date mSubmitTime;
	
	private Date mBeginExceuteTime;
	
	private Date mFinishTime;
	
	/** 当前任务的状态 */
	protected int taskState = TASKSTATE_READY;
	/** 异步回调 */
	private ITaskListener listener = null;
	/** 请求消息 */
	private IRequestMsg requestMsg = null;
	/** 回应消息 */
	private IResponseMsg responseMsg = null;
	
	/**
	 * Set from the request's serial id for single adds, or from a running counter in batch adds.
	 */
	private int mTaskId;
	
	public Task(IRequestMsg requestMsg, IResponseMsg responseMsg, ITaskListener listener) {
		this.listener = listener;
		this.requestMsg = requestMsg;
		this.responseMsg = responseMsg;
	}
	
	
	public Task(String downloadURL, IRequestMsg requestMsg, IResponseMsg responseMsg, ITaskListener listener) {
		this.listener = listener;
		this.requestMsg = requestMsg;
		this.responseMsg = responseMsg;
	}

	@Override
	public IRequestMsg getRequest() {
		return requestMsg;
	}

	@Override
	public IResponseMsg getResponse() {
		return responseMsg;
	}

	@Override
	public ITaskListener getListener() {
		return listener;
	}

	/**
	 * Returns null, as no context is held.
	 */
	@Override
	public Context getContext() {
		return null;
	}

	@Override
	public int getTaskState() {
		return taskState;
	}

	@Override
	public void setTaskId(int taskId) {
		mTaskId = taskId;
	}

	@Override
	public int getTaskId() {
		return mTaskId;
	}

	@Override
	public void setSubmitTime(Date lm){
		mSubmitTime = lm;
	}


	@Override
	public Date getBeginExceuteTime() {
		return mBeginExceuteTime;
	}


	@Override
	public Date getFinishTime() {
		return mFinishTime;
	}


	@Override
	public void setBeginExceuteTime(Date beginExecuteTime) {
		mBeginExceuteTime = beginExecuteTime;
	}


	@Override
	public void setFinishTime(Date finishTime) {
		mFinishTime = finishTime;
	}
}
