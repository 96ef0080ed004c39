/*
 * Shows one picture at a time from a list of file paths passed in the intent, with a one-based
 * "current/total" counter in the title. index starts at the "index" extra. Previous and next move
 * it by one within the list and call show to redraw, and back finishes.
 */
package com.mm.android.messagemodule.phone.image;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.base.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen viewer of an alarm's downloaded pictures ("paths"), starting at "index"; previous
 * and next step through them.
 */
public class ImageActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ArrayList<String> paths;
    private int index;
    private ImageView imageView;
    private TextView positionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MessageModuleResources.layout.message_module_image_activity);
        paths = getIntent().getStringArrayListExtra("paths");
        // A missing extra becomes an empty list; show then returns at once, so neither picture nor
        // counter is set.
        if (paths == null) {
            paths = new ArrayList<>();
        }
        index = getIntent().getIntExtra("index", 0);
        imageView = (ImageView) findViewById(MessageModuleResources.id.big_img);
        positionText = (TextView) findViewById(MessageModuleResources.id.title_center);
        findViewById(MessageModuleResources.id.title_back).setOnClickListener(this);
        findViewById(MessageModuleResources.id.image_previous).setOnClickListener(this);
        findViewById(MessageModuleResources.id.image_next).setOnClickListener(this);
        show();
    }

    private void show() {
        // An out-of-range start index from the intent draws nothing. For example, index 5 with 3
        // paths leaves the image and counter as laid out.
        if (index < 0 || index >= paths.size()) {
            return;
        }
        imageView.setImageURI(Uri.fromFile(new File(paths.get(index))));
        // The counter is one-based: index 0 of 3 paths reads "1/3".
        positionText.setText((index + 1) + "/" + paths.size());
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MessageModuleResources.id.title_back) {
            finish();
        } else if (id == MessageModuleResources.id.image_previous && index > 0) {
            index--;
            show();
        } else if (id == MessageModuleResources.id.image_next && index < paths.size() - 1) {
            index++;
            show();
        }
    }
}
