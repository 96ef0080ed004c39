package com.mm.android.sdk.eventcollect.aspect;

import java.io.Serializable;

public class EventCollectionAspect implements Serializable {
}
