/*
 * Lets the user tick or untick each node of a list handed over in the launching intent, then
 * returns the whole list with the new checked states. onCreate reads the serializable "data" list
 * and shows one multiple-choice row per node, titled in list order. It seeds each row's check from
 * its node. The done button copies the row states back into the nodes and their push items, then
 * finishes with RESULT_OK and the same list.
 */
package com.mm.android.messagemodule.phone;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.common.PushNode;
import com.mm.android.mobilecommon.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks which nodes of a push group are pushed ("data", "title"): one check box a node; done
 * returns the nodes with their checked state as "data".
 */
public class PushSelectActivity extends BaseFragmentActivity {
    private ArrayList<PushNode> nodes;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MessageModuleResources.layout.message_module_door_access_push);
        // A missing extra becomes an empty list, so the title loop, the adapter and both index
        // loops run over zero rows.
        nodes = (ArrayList<PushNode>) getIntent().getSerializableExtra("data");
        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        ((TextView) findViewById(MessageModuleResources.id.title_center)).setText(getIntent().getStringExtra("title"));
        List<String> titles = new ArrayList<>();
        for (PushNode node : nodes) {
            titles.add(node.getTitle());
        }
        listView = (ListView) findViewById(MessageModuleResources.id.door_access_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        // Row positions equal list indexes because titles were built from nodes in the same order.
        // The checks are set after setAdapter because setting a ListView's adapter clears its
        // check states.
        for (int i = 0; i < nodes.size(); i++) {
            listView.setItemChecked(i, nodes.get(i).isChecked());
        }
        // Back finishes without calling setResult, so the caller gets a result only through the
        // done button.
        findViewById(MessageModuleResources.id.title_back).setOnClickListener(v -> finish());
        findViewById(MessageModuleResources.id.title_right_txt).setOnClickListener(v -> {
            for (int i = 0; i < nodes.size(); i++) {
                // Every row is written back, including rows the user never touched, which keep
                // their seeded value.
                nodes.get(i).setChecked(listView.isItemChecked(i));
                // an event's channels go with it
                for (PushNode channel : nodes.get(i).getPushItems()) {
                    channel.setChecked(listView.isItemChecked(i));
                }
            }
            Intent data = new Intent();
            data.putExtra("data", nodes);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
