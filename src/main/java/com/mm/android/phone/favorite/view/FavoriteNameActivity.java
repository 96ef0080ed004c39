/*
 * Edits a favorite group's name. The launcher passes the group id and current name as extras, and
 * the field is pre-filled with that name. Listed punctuation is stripped as the user types. On
 * save a changed name is checked with GroupManager, written and answered with RESULT_OK, while an
 * unchanged name just closes. Leaving through the left text or the back key returns
 * RESULT_CANCELED. If an id was passed without a name, leaving this way also deletes that group.
 */
package com.mm.android.phone.favorite.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.mm.db.GroupManager;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;

import java.util.regex.Pattern;

public class FavoriteNameActivity extends BaseActivity {
    private String originalName;
    private ClearPasswordEditText nameEditText;
    private int groupId;
    private int deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_name);
        initViews();
        loadIntentExtras();
    }

    private void loadIntentExtras() {
        // -1 marks a missing id. exitEditor deletes a group only when an id was given.
        groupId = getIntent().getIntExtra("id", -1);
        originalName = getIntent().getStringExtra("name");
        deviceType = getIntent().getIntExtra("deviceType", 0);
        if(null != originalName){
            nameEditText.setText(originalName);
            // Places the caret after the pre-filled name.
            nameEditText.setSelection(originalName.length());
        }
    }

    private void initViews() {
        ((ImageView)findViewById(R.id.title_left_image)).setVisibility(View.GONE);
        TextView exitEditorButton = findViewById(R.id.title_left_text);
        exitEditorButton.setVisibility(View.VISIBLE);
        exitEditorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditor();
            }
        });

        TextView title = findViewById(R.id.title_center);
        title.setText(getResources().getString(com.mm.android.mobilecommon.R.string.fav_name));

        TextView imageView = findViewById(R.id.title_right_text);
        imageView.setText(getString(com.mm.android.mobilecommon.R.string.common_save));
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = nameEditText.getText().toString();
                // An empty name shows a toast and keeps the screen open.
                if (newName == null || newName.length() <= 0) {
                    showToast(com.mm.android.mobilecommon.R.string.common_name_input, 0);
                    return;
                }
                // An unchanged name finishes without setting a result, so the caller sees
                // RESULT_CANCELED.
                if (!newName.equals(originalName)) {
                    // A false result means the name is already taken, and the user stays on the
                    // screen.
                    boolean result = GroupManager.instance().volidateGroupName(newName);
                    if (!result) {
                        showToast(com.mm.android.mobilecommon.R.string.common_name_exist, 0);
                        return;
                    } else {
                        Group group = new Group();
                        group.setGroupId(groupId);
                        group.setGroupName(newName);
                        GroupManager.instance().updateGroupName(group);
                        // This is the only path that returns RESULT_OK, which makes the group
                        // channel screen re-read the name.
                        setResult(Activity.RESULT_OK);
                    }
                }
                finish();
            }
        });
        nameEditText = findViewById(com.mm.android.mobilecommon.R.id.name_text);
        nameEditText.setNeedEye(false);
        showSoftInputFromWindow(nameEditText);

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int ii, int i2) {
                // Reads the whole field and removes banned characters. setText runs this watcher
                // again, but the second pass finds nothing to remove, so the loop ends there. For
                // example "ab#c" becomes "abc" and a toast is shown.
                String content = nameEditText.getText().toString();
                String newContent = filterIllegalChars(content);
                if (!content.equals(newContent)) {
                    nameEditText.setText(newContent);
                    Toast.makeText(FavoriteNameActivity.this,
                            com.mm.android.mobilecommon.R.string.common_msg_illeagl_unicode, Toast.LENGTH_LONG).show();
                }
                // Moves the caret to the end after every change, including the rewrite above.
                nameEditText.setSelection(nameEditText.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private String filterIllegalChars(String content) {
        // One character class of ASCII and full-width punctuation. Every match is removed, while
        // letters, digits, spaces, periods, hyphens and underscores are not in the class and stay.
        String regEx = "[`~!@#$%^&*+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        String newContent = p.matcher(content).replaceAll("");
        return newContent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// finish current activity
                exitEditor();
                // Handles back through exitEditor, which has already finished the activity, and
                // skips super.onKeyDown.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitEditor(){
        setResult(Activity.RESULT_CANCELED);
        finish();
        String name = getIntent().getStringExtra("name");
        // When an id was given but no name extra, cancelling deletes that group.
        if(groupId != -1 && name == null){
            GroupManager.instance().delGroupById(groupId);
        }
    }
}
