/*
 * Shows the receiver names stored in an alarm box's contact list and opens a screen for adding
 * one. Names come from a static cache in AlarmBoxHelper; when it is empty, a background thread
 * fetches the list with the device's login handle and posts the outcome to a main-thread Handler.
 * The list reloads on every resume, and showContacts adds only names not yet in the shared list
 * before rebinding the adapter. The list and adapter are created in onCreate, before onResume
 * first runs.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.box;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicebase.helper.AlarmBoxHelper;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.activity.AddContactNameActivity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.db.AlarmBoxDevice;

import java.util.ArrayList;

public class ContactNameListActivity extends Activity implements View.OnClickListener {

    private ListView listView;
    private ArrayList<String> contactNames;
    private ContactAdapter contactAdapter;

    /**
     * Request code for the add-contact screen, checked again in onActivityResult.
     */
    private final int requestCode = 111;
    /**
     * Message codes used by the fetch thread to tell the handler whether the fetch failed or
     * succeeded.
     */
    private final int errorWhat = 123232;
    private final int successWhat = 234343;

    private Device alarmBoxDevice;

    /**
     * Created while the activity is constructed, so it is bound to the main thread and lets the
     * fetch thread's result touch views safely.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case errorWhat:
                    // For failures the message carries a string resource id, not text, so it can
                    // be passed straight to Toast.
                    int errorID = (Integer) msg.obj;
                    Toast.makeText(ContactNameListActivity.this, errorID, Toast.LENGTH_SHORT).show();

                    break;
                case successWhat:
                    showContacts();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_favorite_channel_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadContacts();
    }

    /**
     * Uses the cached contact list when it has entries; otherwise runs the blocking fetch off the
     * main thread and reports back through the handler.
     */
    public void loadContacts() {
        Bundle bundle = getIntent().getExtras();
        alarmBoxDevice = (AlarmBoxDevice) bundle.getSerializable("alarmBoxInfo");
        // 通讯录缓存
        if (AlarmBoxHelper.contactList != null && AlarmBoxHelper.contactList.length > 0) {
            showContacts();
        } else {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Failure and success are reported by different message codes; on success the
                    // handler calls showContacts, which reads the cache the fetch filled.
                    if (AlarmBoxHelper.fetchContactList(LoginModule.instance().getLoginHandle(alarmBoxDevice))) {
                        Message msg = handler.obtainMessage();
                        msg.what = successWhat;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.obj = AppResources.StringRes2.getcontactlist_failed;
                        msg.what = errorWhat;
                        handler.sendMessage(msg);
                    }
                }
            };
            new Thread(task).start();
        }
    }

    /**
     * Reads only the first contact-list entry, and only when it reports at least one receiver.
     */
    public void showContacts() {
        if (AlarmBoxHelper.contactList != null && AlarmBoxHelper.contactList.length > 0 && AlarmBoxHelper.contactList[0] != null) {
            if (AlarmBoxHelper.contactList[0].dwReceiverNum > 0) {
                for (int i = 0; i < AlarmBoxHelper.contactList[0].dwReceiverNum; i++) {
                    // Each receiver is a byte array decoded with the platform charset; trim strips
                    // surrounding whitespace and control characters such as trailing NUL padding.
                    String contactName = new String(AlarmBoxHelper.contactList[0].SZReceiver[i]).trim();
                    // Skipping names already present keeps repeated loads, one per resume, from
                    // duplicating rows, because the same list instance is reused.
                    if (!contactNames.contains(contactName)) {
                        contactNames.add(contactName);
                    }
                }
                contactAdapter.setContactNames(contactNames);
                listView.setAdapter(contactAdapter);
                contactAdapter.notifyDataSetChanged();
            }
        }
    }

    public void initViews() {
        initTitleBar();
        // 初始化联系人列表UI
        listView = (ListView) findViewById(AppResources.IdRes.fav_list);
        // The adapter gets this same list instance, so adding names here directly changes what the
        // adapter shows.
        contactNames = new ArrayList<String>();
        contactAdapter = new ContactAdapter(this, contactNames);
    }

    private void initTitleBar() {
        ImageView backBtn = (ImageView) findViewById(AppResources.IdRes.title_left_image);
        backBtn.setBackgroundResource(AppResources.DrawableRes.title_manage_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView addBtn = (ImageView) findViewById(AppResources.IdRes.title_right_image);
        addBtn.setOnClickListener(ContactNameListActivity.this);
        addBtn.setBackgroundResource(AppResources.DrawableRes.title_add_btn);
        addBtn.setVisibility(View.VISIBLE);
        ((TextView) findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.phone_number);
    }

    @Override
    public void onClick(View v) {
        // Passes the same alarm box on to the add screen so it works on this device.
        if (v.getId() == AppResources.IdRes.title_right_image) {
            Intent intent = new Intent(ContactNameListActivity.this, AddContactNameActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("alarmBoxInfo", alarmBoxDevice);
            intent.putExtras(b);
            startActivityForResult(intent, this.requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen redraws from the cache; onResume then runs
        // loadContacts as well.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            showContacts();
        }
    }

    /**
     * Text-only adapter whose list can be null, in which case it reports zero rows.
     */
    private class ContactAdapter extends BaseAdapter {
        private ArrayList<String> contactNames;
        private LayoutInflater inflater;

        public ContactAdapter(Context context, ArrayList<String> contactNames) {
            inflater = LayoutInflater.from(context);
            this.contactNames = contactNames;
        }

        public void setContactNames(ArrayList<String> contactNames) {
            this.contactNames = contactNames;
        }

        @Override
        public int getCount() {
            return contactNames == null ? 0 : contactNames.size();
        }

        @Override
        public Object getItem(int position) {
            if (contactNames == null) {
                return null;
            } else {
                return contactNames.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder;
            // Inflates and tags a holder only for a new row view; recycled views reuse their
            // holder.
            if (null == convertView) {
                viewHolder = new ViewHolder2();
                convertView = inflater.inflate(AppResources.Layout.device_module_common_list_text_item, null);
                viewHolder.nameText = (TextView) convertView.findViewById(AppResources.IdRes.common_text);
                viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(AppResources.IdRes.common_rl);
                viewHolder.rootLayout.setBackgroundColor(getResources().getColor(AppResources.ColorRes.color_common_all_page_bg));

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) convertView.getTag();
            }
            if (contactNames != null) {
                viewHolder.nameText.setText(contactNames.get(position));
            }
            return convertView;
        }

        class ViewHolder2 {
            TextView nameText;
            RelativeLayout rootLayout;
        }
    }

}
