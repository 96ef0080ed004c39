package com.mm.android.playmodule.talker;

/** A talk made from a DirectTalkerParam. */
public class DirectTalker extends BaseTalker {
    public DirectTalker(DirectTalkerParam param) {
        super(param);
    }
}
