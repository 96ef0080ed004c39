/*
 * AspectJ around-closure that, when run, calls ReceivePhoneIDService.sendPushId with the service
 * and join point held in its state array, ignoring the arguments passed to run.
 */
package com.mm.android.direct.commonmodule.c2dm;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReceivePhoneIDServiceInvoker extends AroundClosure {
    public ReceivePhoneIDServiceInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        ReceivePhoneIDService.sendPushId((ReceivePhoneIDService)closureState[0], (JoinPoint)closureState[1]);
        return null;
    }
}
