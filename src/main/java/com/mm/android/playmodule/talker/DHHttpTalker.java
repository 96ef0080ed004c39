/*
 * Passes its parameters to BaseTalker and keeps the base start and stop.
 */
package com.mm.android.playmodule.talker;

/** A talk made from a DHHttpTalkerParam. */
public class DHHttpTalker extends BaseTalker {
    public DHHttpTalker(DHHttpTalkerParam param) {
        super(param);
    }
}
