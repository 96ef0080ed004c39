/*
 * Hosts a single BreakMessageFragment in the shared fragment-host layout, with a title and a back
 * button that finishes the activity.
 */
package com.mm.android.messagemodule.phone;

import android.os.Bundle;
import android.widget.TextView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.ui.activity.BreakMessageFragment;
import com.mm.android.mobilecommon.base.BaseFragmentActivity;

/**
 * The fault (repair order) messages of the account, in a BreakMessageFragment.
 */
public class BreakMessageActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same host layout is used by PersonMessageActivity, and the content id is the
        // container the fragment is added to.
        setContentView(MessageModuleResources.layout.message_module_fragment_host);
        ((TextView) findViewById(MessageModuleResources.id.title_center)).setText(MessageModuleResources.string.break_msg);
        findViewById(MessageModuleResources.id.title_back).setOnClickListener(v -> finish());
        // The fragment is added only on first creation. After a configuration change the fragment
        // manager restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(MessageModuleResources.id.content, new BreakMessageFragment()).commit();
        }
    }
}
