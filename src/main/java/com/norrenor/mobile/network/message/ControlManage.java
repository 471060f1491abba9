/*
 * Abstract controller that submits a request and response as an HttpNormalTask to the TaskManager
 * singleton. Results come back through notifyTask, which hands them to resultInfomation.
 */
package com.norrenor.mobile.network.message;

import com.norrenor.mobile.network.task.HttpNormalTask;
import com.norrenor.mobile.network.task.ITaskListener;
import com.norrenor.mobile.network.task.TaskManager;

public abstract class ControlManage extends ADataFlowControl implements ITaskListener{

	protected SendRequestListener listener;

	public void addTask(ARequestMsg req, AResponseMsg resp) {
		// Only connectivity is checked, not login state; when offline with no listener set, the
		// request is dropped silently.
		if(super.isConnectInternet()){
			HttpNormalTask task = new HttpNormalTask(req, resp, this);
			TaskManager.getInstance().addTask(task);	
		}else{
			if(listener != null)
				listener.offline(resp.msgType);
		}
	}
	
	public void cancelTask(int serId) {
		TaskManager.getInstance().cancelTask(serId);	
	}
	
	@Override
	public void notifyTask(IResponseMsg respMsg) {
		resultInfomation(respMsg); 
	}
	
	public abstract void resultInfomation(IResponseMsg resp);  

}
