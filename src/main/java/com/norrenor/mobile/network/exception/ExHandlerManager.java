/*
 * Singleton that queues reported exceptions and hands them, oldest first, to registered observers
 * on its own worker thread. onException enqueues an entry and starts the worker under
 * exThreadLock. run drains the queue through noticeHandlers. Once it finds the queue empty while
 * holding both exThreadLock and the queue lock, it stops itself, and a later report starts a fresh
 * thread.
 */
package com.norrenor.mobile.network.exception;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ExHandlerManager implements IExceptionHandler, Runnable
{
	private static ExHandlerManager soleInstance = new ExHandlerManager();
	private boolean bStartThread = false;
	private Thread selfThread = null;
	
	/**
	 * Guards starting and stopping the worker, so a report cannot slip in between run finding the
	 * queue empty and clearing bStartThread.
	 */
	private byte[] exThreadLock = new byte[1];
	
	private List listExInfo = new LinkedList();
	private List listObserver = new LinkedList();
	
	public static ExHandlerManager getInstance()
	{
		return soleInstance;
	}
	
	private ExHandlerManager()
	{
		
	}

	private void addExInfo(Exception exception, int type,
			int code)
	{
		ExInfo ei = new ExInfo();
		ei.exception = exception;
		ei.id = type;
		ei.code = code;
		synchronized (listExInfo)
		{
			listExInfo.add(ei);
		}
	}
	
	/**
	 * Removes the oldest entry, so queued exceptions are delivered in the order they came. Returns
	 * null when the queue is empty.
	 */
	private ExInfo getExInfo()
	{
		ExInfo retInfo = null;
		synchronized (listExInfo)
		{
			int len = listExInfo.size();
			if (len > 0)
			{
				retInfo = (ExInfo) listExInfo.remove(0);
			}
		}
		return retInfo;
	}
	
	/**
	 * Observers run on the worker thread, in registration order, while listObserver is locked;
	 * their return values are ignored.
	 */
	private void noticeHandlers(ExInfo exInfo)
	{
		synchronized (listObserver)
		{
			Iterator it = listObserver.iterator();
			while (it.hasNext())
			{
				IExceptionHandler handler = (IExceptionHandler) it.next();
				handler.onException(exInfo.exception, exInfo.id,
						exInfo.code);
			}
		}
	}
	
	@Override
	public boolean onException(Exception e, int id, int code)
	{
		addExInfo(e, id, code);

		synchronized (exThreadLock)
		{
			startRespond();
		}

		// Always reports the exception as taken, whether or not any observer is registered.
		return true;
	}

	public void registerObserver(IExceptionHandler obs)
	{
		synchronized (listObserver)
		{
			// Duplicates are skipped by equals, so an observer registered twice is notified once.
			boolean bContain = listObserver.contains(obs);
			if (!bContain)
				listObserver.add(obs);
		}
	}

	/**
	 * Delivers entries until the queue is empty, then stops. The queue is checked again under the
	 * lock that onException starts the thread with, so an entry queued meanwhile is not left
	 * behind.
	 */
	@Override
	public void run()
	{
		while (bStartThread)
		{
			ExInfo exInfo = getExInfo();

			if (bStartThread && (exInfo != null))
			{
				if (bStartThread)
				{
					if (exInfo != null)
					{
						noticeHandlers(exInfo);
					}
				}
			}
			else
			{
				synchronized (exThreadLock)
				{
					synchronized (listExInfo)
					{
						if (listExInfo.isEmpty())
							stopRespond();
					}
				}
			}
		}
	}

	public synchronized void exit()
	{		
		System.out.println("Exit thread..");
	}

	public void startRespond()
	{
		if (!bStartThread)
		{
			bStartThread = true;

			if (selfThread == null)
			{
				selfThread = new Thread(this);
				selfThread.start();
			}
		}
	}
	
	public void stopRespond()
	{
		if (bStartThread)
		{
			// Clearing selfThread lets the next startRespond create a new thread; the old run loop
			// ends when it next reads bStartThread.
			bStartThread = false;

			if (selfThread.getState() == Thread.State.TIMED_WAITING)
				selfThread.interrupt();
			selfThread = null;
		}
	}
	
	public void unregisterObserver(IExceptionHandler obs)
	{
		synchronized (listObserver)
		{
			boolean bContain = listObserver.contains(obs);
			if (bContain)
				listObserver.remove(obs);
		}
	}
	
	class ExInfo
	{
		Exception exception;
		int id;
		int code;

		private ExInfo()
		{
		}
	}
}
