/*
 * Keeps a static stack of open activities, newest on top, so screens can be finished in bulk or
 * unwound to a given screen. push moves an activity to the top without duplicating it, and the pop
 * and remove methods take it out. clean finishes everything and then kills the process.
 */
package com.norrenor.mobile.activity;

import android.app.Activity;
import android.os.Process;

import java.util.Stack;

/**
 * Activity 管理类
 */

public class ActivitiesManager {

    private static Stack<Activity> stacks;

    private static ActivitiesManager instance = null;

    public static ActivitiesManager getActivitiesManager() {

        // The first call creates both the stack and the instance; push also creates the stack if
        // it is still null.
        if (instance == null) {
            stacks = new Stack<Activity>();
            instance = new ActivitiesManager();
        }
        return instance;
    }

    /**
     * finish栈顶的Activity，但不从栈中移除
     */
    public void pop(){

        Activity activity = stacks.lastElement();
        if(activity!=null){
            activity.finish();
        }
    }



    /**
     *  把Activity从栈中移除并finish
     * @param activity
     */
    public void pop(Activity activity) {
        if (activity != null) {
            if (stacks.contains(activity)) {
                stacks.remove(activity);
            }
            activity.finish();
        }
    }

    public void remove(Activity activity) {
        if (activity != null) {
            if (stacks.contains(activity)) {
                stacks.remove(activity);
            }
        }
    }

    public void removeOther(){
        if (stacks != null) {

            int size = stacks.size();
            if (size > 0) {
                // Walks from the top down to index 1, so the bottom activity survives. Each pop
                // removes element i, which leaves the lower indices unchanged.
                for (int i = size - 1; i >= 1; i--) {
                    pop(stacks.elementAt(i));
                }
            }
        }
    }

    /**
     * 依次结束栈顶的Activity，直到栈顶为此类Activity
     */
    public void cleanOnExcept(Class<?> cls){

        // Each pop removes the top, so the loop ends when an activity of class cls is on top or
        // the stack is empty, as happens when cls was never pushed.
        while(true){
            Activity top = getTopActivity();
            if(top!=null&&!top.getClass().equals(cls)){
                pop(top);
            }else {
                break;
            }
        }
    }

    public void clean() {
        if (stacks != null) {
            int size = stacks.size();

            if (size > 0) {
                for (int i = size - 1; i >= 0; i--) {
                    pop(stacks.elementAt(i));
                }
            }

        }
        Process.killProcess(Process.myPid());//自杀
    }

    public Activity getTopActivity() {
        if (stacks == null || stacks.isEmpty()) {
            return null;
        }
        Activity activity = stacks.lastElement();
        return activity;
    }



    public int getTopSize() {
        return stacks != null ? stacks.size() : 0;
    }


    public void push(Activity activity) {
        if (activity != null) {
            if (stacks == null) {
                stacks = new Stack<Activity>();
            }
            // Pushing an activity that is already present moves it to the top instead of adding a
            // second entry.
            if (stacks.contains(activity)) {
                stacks.remove(activity);
            }
            stacks.add(activity);
        }
    }


}
