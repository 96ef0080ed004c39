/*
 * Wraps a woven method call: collectEvent runs the original through proceed and only then looks up
 * the EventCollection annotation on the resolved Method. If the annotation is found, it logs the
 * event type. The one shared instance comes from aspectOf, and the value the method returned is
 * handed back unchanged.
 */
package com.mm.android.sdk.eventcollect.aspect;

import android.util.Log;

import com.mm.android.mobilecommon.eventCollection.EventCollectionType;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * Runs a method marked with EventCollection and collects its event: the woven callers hand the
 * join point of the marked method to collectEvent.
 */
public class EventCollectionAspect {
    /**
     * Created eagerly and shared by every woven call site through aspectOf.
     */
    private static final EventCollectionAspect INSTANCE = new EventCollectionAspect();

    public static EventCollectionAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Runs the method, then records its event type in the log.
     */
    public Object collectEvent(ProceedingJoinPoint joinPoint) throws Throwable {
        // proceed comes first, so if the method throws, the exception passes through and no event
        // is logged.
        Object result = joinPoint.proceed();
        EventCollectionType.EventType type = eventTypeOf(joinPoint);
        // A null type means no EventCollection annotation was found; the call still returns its
        // result with nothing logged.
        if (type != null) {
            Log.d("EventCollection", "event " + type.name());
        }
        return result;
    }

    private static EventCollectionType.EventType eventTypeOf(ProceedingJoinPoint joinPoint) {
        // Join points that are not method executions, such as field or constructor ones, have no
        // Method to read, so they give null.
        if (!(joinPoint.getSignature() instanceof MethodSignature)) {
            return null;
        }
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        // Only EventCollection is looked up here; a method with no such annotation yields null.
        EventCollection annotation = method == null ? null : method.getAnnotation(EventCollection.class);
        return annotation == null ? null : annotation.eventType();
    }
}
