/*
 * A method annotation kept at run time; EventCollectionAspect reads its eventType from the woven
 * method to choose what to log.
 */
package com.mm.android.sdk.eventcollect.aspect;

import com.mm.android.mobilecommon.eventCollection.EventCollectionType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose run is collected as an app event of this type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventCollection {
    EventCollectionType.EventType eventType();
}
