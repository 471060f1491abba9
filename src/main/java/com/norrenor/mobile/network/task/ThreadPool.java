/*
 * Fixed set of worker threads that take tasks from a shared FIFO queue, run them as SOAP, POST or
 * GET calls through HttpConnectWrapper, and post the outcome back through a Handler. When a worker
 * starts a task, its serial id goes into mDoingTasks. The handler notifies the listener only if
 * removing that id succeeds, so cancelTask, which removes the id, suppresses results of tasks
 * already running. Queue changes and worker wake-ups synchronise on mTaskQueue; results carry 200
 * in actionCode on success, otherwise 1002 to 1005.
 */
package com.norrenor.mobile.network.task;

import android.os.Handler;
import android.os.Message;

import com.norrenor.mobile.network.HttpConnectWrapper;
import com.norrenor.mobile.network.exception.DecodeMessageException;
import com.norrenor.mobile.network.exception.EncodeMessageException;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Vector;

import org.apache.http.conn.ConnectTimeoutException;

final public class ThreadPool {

	private static final String TAG = "ThreadPool";

	public int worker_num = 4;
	
	private int taskCounter = 0;

	public PoolWorker[] workers;

	private Vector<ITask> mTaskQueue = new Vector<ITask>();
	
	/**
	 * Serial ids of tasks a worker has started whose result has not yet been delivered or
	 * cancelled.
	 */
	private Vector<Integer> mDoingTasks = new Vector<Integer>();
	
	
	//在创建线程池的线程上回送结果的Handler
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// msg.what is the worker's status code and msg.obj the finished task.
			ITask currTask = (ITask)msg.obj ;
			AResponseMsg respMsg = (AResponseMsg)currTask.getResponse();
			if(mDoingTasks.removeElement(currTask.getRequest().getSerId())){//如果线程池还存在此任务
				respMsg.actionCode = msg.what;	//请求的结果码，失败时是错误码
				currTask.getListener().notifyTask(respMsg);
			}
	}
		
	};
	
	/**
	 * Each worker starts its thread in its own constructor, so the pool is live as soon as this
	 * returns.
	 */
	public ThreadPool(int worker_num) {
		this.worker_num = worker_num;
		workers = new PoolWorker[this.worker_num];
		for (int i = 0; i < workers.length; i++) {
			workers[i] = new PoolWorker(i);
		}
	}
	
	public void addTask(ITask newTask) {
		synchronized (mTaskQueue) {
			// The task id is the request's serial id, so cancelTask can find it by the same value;
			// notifyAll wakes any worker blocked on the empty queue.
			newTask.setTaskId(newTask.getRequest().getSerId());
			newTask.setSubmitTime(new Date());
			mTaskQueue.add(newTask);
			mTaskQueue.notifyAll();
		}
	}

	public void batchAddTask(Task[] taskes) {
		if ((taskes == null) || (taskes.length == 0)) {
			return;
		}
		synchronized (mTaskQueue) {
			for (int i = 0; i < taskes.length; i++) {
				if (taskes[i] != null) {
					// Batch ids come from a counter instead: the first batch of three gets 1, 2
					// and 3. Null entries are skipped.
					taskes[i].setTaskId(++taskCounter);
					taskes[i].setSubmitTime(new Date());
					mTaskQueue.add(taskes[i]);
				}
			}
			mTaskQueue.notifyAll();
		}
		
	}
	
	public void cancelTask(int serId){
		synchronized(mTaskQueue){
			int size = mTaskQueue.size();
			ITask task ;
			// Only the first queued task with this serial id is removed.
			for (int i = 0;i < size;i++){
				task = mTaskQueue.get(i) ;
				if(task != null && task.getRequest().getSerId() == serId ){
					mTaskQueue.remove(i);
					break ;
				}
			}
		}
		// Outside the queue lock, removeElement boxes the id and drops it by value, not by index,
		// so a running task's later result is dropped by the handler.
		mDoingTasks.removeElement(serId);
	}
	
	public String getInfo(){
		StringBuffer sb=new StringBuffer();
		sb.append("\nTask Queue Size:"+mTaskQueue.size());
		for(int i=0;i<workers.length;i++){
			sb.append("\nWorker Thread "+i+" is "+(workers[i].isWaiting()?"Waiting.":"Running."));
		}
				
		return sb.toString();		
		
	}
	
	/**
	 * True as soon as any worker is not waiting; false when all are idle or there are no workers.
	 */
	protected boolean isRuning(){
		boolean flag = false;
		for(int i=0;i<workers.length;i++){
			flag = workers[i].isWaiting()?false:true;
			if(flag == true){
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 关闭线程池
	 */
	public synchronized void destroy() {
		// The flag is read only at the top of the worker loop and while waiting, so a request in
		// progress still completes; idle workers are woken so they can end.
		for (int i = 0; i < worker_num; i++) {
			workers[i].stopWorker();
			workers[i] = null;
		}
		synchronized (mTaskQueue) {
			mTaskQueue.clear();
			mTaskQueue.notifyAll();
		}
	}

	private class PoolWorker extends Thread {

		/** 索引号*/
		private int index = -1;
		
		/** 是否运行*/
		private boolean isRunning = true;
		
		/** 是否等待*/
		private boolean isWaiting = true;

		
		public PoolWorker(int index) {
			this.index = index;
			start();
		}

		public void stopWorker() {
			this.isRunning = false;
		}

		public boolean isWaiting() {
			return this.isWaiting;
		}
		
		@Override
		public void run() {
			while (isRunning) {
				Task task = null;

				synchronized (mTaskQueue) {
					// Loops to guard against spurious wake-ups and against another worker taking
					// the task first; an interrupt is only printed and the wait resumes.
					while (isRunning && mTaskQueue.isEmpty()) {
						try {
							mTaskQueue.wait();
						} catch (InterruptedException ie) {
							ie.printStackTrace();
						}
					}
					// After destroy clears the queue and notifies, a waiting worker leaves here
					// without taking a task.
					if (!isRunning) {
						break;	//线程池已关闭
					}
					task = (Task) mTaskQueue.remove(0);
				}

				if (task != null) {
					task.setBeginExceuteTime(new Date());
					// Recorded before the call so the handler's removal check succeeds for this
					// task.
					mDoingTasks.add(new Integer(task.getRequest().getSerId()));
					isWaiting = false;	//正在执行任务
					
					/*首先假设是成功的，如果有异常发生刷新此值。
					 * 之所以如此是方便后面的需要错误码的地方。
					 */
					int status = HttpURLConnection.HTTP_OK;	
					String url = task.getRequest().getURL();
					
					try {

						InputStream data = null;
						int wayFlag = task.getRequest().getRequestWay();
						AResponseMsg  response = (AResponseMsg) task.getResponse();
						
                        System.out.println("----------:"+wayFlag);
						// 3 selects SOAP, 0 POST and 1 GET; any other value leaves data null and
						// passes null to parseData.
						if (wayFlag == 3) {						
							//SOAP的数据传输
							response.parseData(new HttpConnectWrapper().soapSend(task.getRequest()));
						}else{
							if (wayFlag == 0) {						
								 data = new HttpConnectWrapper().httpPost(url,
										 task.getRequest().getContentType(),
										 task.getRequest().getData(),task
										 .getRequest().getOtherDate(),task.getRequest().getValuePair(),task.getRequest().getHeader(),response);
							}else if (wayFlag == 1) {
								  data = new HttpConnectWrapper().httpGet(url,
										  task.getRequest().getOtherDate(),
										  task.getRequest().getContentType(),
										 task.getRequest().getValuePair(),response);
							} 
							response.parseData(data);
						}
						
						// On failure this line is skipped; the handler sets the error code from
						// Message.what.
						response.actionCode = status; // 加上接收的代码
						
					} catch (EncodeMessageException e) {
						status = 1002;	//请求编码错误
						e.printStackTrace();
					} catch (DecodeMessageException e) {
						status = 1003; //响应解码错误
						e.printStackTrace();						
					}catch(IllegalStateException e2){
						status = 1004; 	//网络异常 
						e2.printStackTrace();	
					} catch (ConnectTimeoutException e3) {
						status = 1005;	 	//连接超时
						e3.printStackTrace();
					} catch (IOException e4) {
						status = 1004; 	//网络异常 
						e4.printStackTrace();
					} catch (Exception e5) {
						status = 1004; 	//网络异常 
						e5.printStackTrace();
					}finally {
						task.setFinishTime(new Date());
						Message m;
						try {
							m = mHandler.obtainMessage(status, task);
							mHandler.sendMessage(m);
						} catch (Exception e) {
							// If posting fails, the result is delivered directly on this worker
							// thread under the same serial-id check the handler uses.
							ITask currTask = (ITask)task ;
							AResponseMsg respMsg = (AResponseMsg)currTask.getResponse();
							if(mDoingTasks.removeElement(currTask.getRequest().getSerId())){//如果线程池还存在此任务
								respMsg.actionCode = status;
								currTask.getListener().notifyTask(respMsg);
							}
							e.printStackTrace();
						}
						// Set in finally, so getInfo and isRuning see the worker idle again even
						// after a failed request.
						isWaiting = true;//任务执行完毕
						
					}
				}
			}
		}
	}
		
}
