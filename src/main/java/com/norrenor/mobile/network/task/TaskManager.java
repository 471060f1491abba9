/*
 * Process-wide singleton front end for the thread pool. addTask creates a five-worker pool on
 * first use and cancelTask forwards to it. destroy shuts the pool down and drops it, so a later
 * addTask builds a fresh one.
 */
package com.norrenor.mobile.network.task;

public class TaskManager {
	
	private static final String TAG = "TaskManager";

	/**
	 * Filled during class initialisation by calling getInstance.
	 */
	private static TaskManager instance = getInstance();
	
	private ThreadPool mTouchThreadPool;
	
	public static TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}

		return instance;
	}
	
	/**
	 * 初始化
	 */
	public void init() {
		mTouchThreadPool = new ThreadPool(5);
	}
	
	/**
	 * 将任务请求加入处理过程
	 * 
	 * @param newTask
	 *            任务内容
	 */
	public void addTask(ITask newTask) {
		if (mTouchThreadPool == null)
			init();
		if (newTask == null) {
			return;
		}
				
		mTouchThreadPool.addTask(newTask);
		return;		
	}
	
	/**
	 * @Description 取消一个任务
	 * @param serId
	 */
	public void cancelTask(int serId){
		if(mTouchThreadPool!=null)
			mTouchThreadPool.cancelTask(serId);
	}

	/**
	 * 终止线程池
	 */
	public void destroy() {
		if (mTouchThreadPool != null) {
			mTouchThreadPool.destroy();
			mTouchThreadPool = null;
		}
	}
	
}
