/*
 * Declares one callback that wires an event listener onto a view from an annotation and a
 * reflected method.
 */
package com.norrenor.mobile.annotation.view.listener;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public interface ViewCustomEventListener {
    void setEventListener(Object view, ViewFinder finder, Annotation viewInject, Method method);
}
