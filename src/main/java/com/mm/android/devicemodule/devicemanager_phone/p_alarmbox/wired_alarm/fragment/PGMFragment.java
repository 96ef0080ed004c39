/*
 * Lists the siren and PGM output channels of a wired alarm device with their open or closed state,
 * and opens an edit screen for a tapped channel. The device comes from the fragment arguments.
 * Every onResume and every pull-to-refresh starts a worker thread that logs in through LoginModule
 * and loads siren and output states into WiredAlarmManager's static fields. That thread then posts
 * the outcome to the handler, which runs on the main thread. The handler either rebuilds
 * pgmDataList from those fields and pushes it into the ListView adapter, or shows a toast or the
 * offline text. Channel display names are kept per device in SharedPreferences and get default
 * values on first read.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.WiredAlarmManager;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.activity.ModifyPGMConfigActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.model.PGMDataBean;
import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;

import java.util.ArrayList;
import java.util.List;

public class PGMFragment extends BaseFragment {

    /**
     * Message codes for the handler, which only need to differ from each other. REQUEST_MODIFY_PGM
     * tags the edit screen launched by an item click.
     */
    private final int MSG_LOAD_SUCCESS = 222;
    private final int MSG_LOAD_FAILED = 23434;
    private final int MSG_OFFLINE = 2223;
    private final int REQUEST_MODIFY_PGM = 12334;
    private SwipeRefreshLayout refreshLayout;
    private TextView offlineText;
    private ListView pgmList;
    private PgmOutputAdapter outputAdapter;
    private Device device;
    /**
     * Stays null until the first successful load, so the adapter made in initViews starts with
     * zero rows.
     */
    private List<PGMDataBean> pgmDataList;//设备支持的pgm通道


    /**
     * Called from onViewCreated, so device is set before onResume starts the first load. The
     * progress dialog opened here is dismissed by whichever result message the handler receives.
     */
    private void loadDevice() {
        showProgressDialog(AppResources.LayoutRes.common_progressdialog_layout);
        device = (Device) getArguments().getSerializable("device");
    }

    private void requestPgmStates() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Login and both loads run on this worker thread, and their results reach the
                // views only through handler messages. A handle of 0 is treated as the device
                // being offline, and the method returns before any loading.
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                if (loginHandle.handle == 0) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_OFFLINE;
                    handler.sendMessage(msg);
                    return;
                }
                WiredAlarmManager.getInstance().setLoginHandle(loginHandle);
                // Sirens load first. If that fails, && skips the output load, and one failure
                // message covers both cases.
                if (WiredAlarmManager.getInstance().loadSirenStates()
                        && WiredAlarmManager.getInstance().loadOutputStates()) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_LOAD_SUCCESS;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage();
                    // msg.obj carries a string resource id, which the handler unboxes for the
                    // toast.
                    msg.obj = AppResources.StringRes2.getpgmconfig_failed;
                    msg.what = MSG_LOAD_FAILED;
                    handler.sendMessage(msg);

                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int errorStringID;
            switch (msg.what) {
                case MSG_LOAD_SUCCESS://加载pgm状态成功
                    dismissProgressDialog();
                    offlineText.setVisibility(View.GONE);
                    pgmList.setVisibility(View.VISIBLE);
                    // A new list is built on each success, so a refresh replaces the rows instead
                    // of adding to them. Sirens come first, then outputs, and each group numbers
                    // its channels from 1. Siren 1 and output 1 therefore both have channel 1 and
                    // differ only by the siren flag. For example, 2 sirens and 4 outputs give 6
                    // rows in that order.
                    pgmDataList = new ArrayList<PGMDataBean>();
                    if (WiredAlarmManager.sirenStates != null && WiredAlarmManager.sirenStates.nStateRet > 0) {
                        for (int i = 0; i < WiredAlarmManager.sirenStates.nStateRet; i++) {
                            PGMDataBean dataBean = new PGMDataBean();
                            if (WiredAlarmManager.sirenStates.arrStates[i]) {
                                dataBean.setState("open");
                            } else {
                                dataBean.setState("close");
                            }
                            dataBean.setChannel(i + 1);
                            dataBean.setSiren(true);
                            dataBean.setName(getOutputName(device.getIp(), i + 1, true));//读取siren
                            pgmDataList.add(dataBean);
                        }
                    }
                    if (WiredAlarmManager.outputStates != null && WiredAlarmManager.outputStates.nStateRet > 0) {
                        for (int i = 0; i < WiredAlarmManager.outputStates.nStateRet; i++) {
                            PGMDataBean dataBean = new PGMDataBean();
                            if (WiredAlarmManager.outputStates.arrStates[i]) {
                                dataBean.setState("open");
                            } else {
                                dataBean.setState("close");
                            }
                            dataBean.setChannel(i + 1);
                            dataBean.setSiren(false);
                            dataBean.setName(getOutputName(device.getIp(), i + 1, false));//读取pgm
                            pgmDataList.add(dataBean);
                        }
                    }
                    // setData only swaps the list reference. setAdapter and notifyDataSetChanged
                    // then redraw the ListView with the new rows.
                    if (outputAdapter == null) {
                        outputAdapter = new PgmOutputAdapter(getContext(), pgmDataList);
                    } else {
                        outputAdapter.setData(pgmDataList);
                    }
                    pgmList.setAdapter(outputAdapter);
                    outputAdapter.notifyDataSetChanged();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    break;
                case MSG_LOAD_FAILED://加载pgm失败
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // The toast is skipped when the fragment is no longer attached to an activity.
                    errorStringID = (int) msg.obj;
                    dismissProgressDialog();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), errorStringID, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_OFFLINE://设备离线
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // Hides the list and shows the offline text. The adapter keeps its last rows,
                    // and they are replaced on the next successful load.
                    offlineText.setVisibility(View.VISIBLE);
                    pgmList.setVisibility(View.GONE);
                    dismissProgressDialog();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.LayoutRes.device_module_fragment_pgm_layout, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadDevice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment becomes visible, so returning from the edit screen also
        // starts a fresh load.
        requestPgmStates();
    }

    private void initViews(View rootView) {
        offlineText = (TextView) rootView.findViewById(AppResources.IdRes.error_offline_tv);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(AppResources.IdRes.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(AppResources.ColorRes.color_common_default_main_bg);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Closes any progress dialog because the swipe indicator already shows progress.
                dismissProgressDialog();
                requestPgmStates();
            }
        });
        pgmList = (ListView) rootView.findViewById(AppResources.IdRes.pgm_list);
        outputAdapter = new PgmOutputAdapter(getContext(), pgmDataList);
        pgmList.setAdapter(outputAdapter);
        pgmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ModifyPGMConfigActivity.class);
                Bundle bundle = new Bundle();
                // position indexes pgmDataList directly. This matches the rows shown because the
                // adapter was given this same list.
                bundle.putParcelable("pgmdata", pgmDataList.get(position));
                bundle.putSerializable("alarmBoxInfo", device);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_MODIFY_PGM);
            }
        });
        pgmList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when row 0 is visible and its top sits at the
                // list's top edge. In a scrolled list, a downward swipe therefore scrolls the list
                // instead of refreshing. A list with no child views keeps refresh disabled.
                boolean enable = false;
                if (pgmList != null && pgmList.getChildCount() > 0) {
                    boolean firstItemVisible = pgmList.getFirstVisiblePosition() == 0;
                    boolean firstItemTop = pgmList.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && firstItemTop;
                }
                refreshLayout.setEnabled(enable);
            }
        });
        outputAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the stored name for a channel and first writes a default if none is stored. For
     * example, siren channel 2 with nothing stored gets "Siren output 2" under key SIREN_OUTPUT_2,
     * and output channel 2 gets "Output 2" under OUTPUT_2. The preference file is named after the
     * deviceSN argument, which callers here fill with the device IP. commit writes synchronously,
     * so the final read sees the default. The method returns an empty string when the fragment is
     * detached.
     */
    public String getOutputName(String deviceSN, int outputID, boolean isSiren) {
        if (getActivity() == null) {
            return "";
        }
        SharedPreferences settings = getActivity().getSharedPreferences("WIRED_ALARM_DEVICE_PGM_" + deviceSN, 0);
        SharedPreferences.Editor editor = settings.edit();
        String prefix;
        if (isSiren) {
            prefix = "SIREN_OUTPUT_";
            String name = settings.getString("SIREN_OUTPUT_" + outputID, "");
            if (name.equals("")) {
                editor.putString("SIREN_OUTPUT_" + outputID, "Siren output " + outputID);
                editor.commit();
            }
        } else {
            prefix = "OUTPUT_";
            String name = settings.getString("OUTPUT_" + outputID, "");
            if (name.equals("")) {
                editor.putString("OUTPUT_" + outputID, "Output " + outputID);
                editor.commit();
            }
        }
        return settings.getString(prefix + outputID, "");
    }

   /**
    * Reads rows from a list reference it shares with the fragment, and a null list gives zero
    * rows.
    */
   static class PgmOutputAdapter extends BaseAdapter {
        private List<PGMDataBean> dataList;
        private LayoutInflater inflater;

        public void setData(List<PGMDataBean> data) {
            this.dataList = data;
        }

        public PgmOutputAdapter(Context context, List<PGMDataBean> data) {
            inflater = LayoutInflater.from(context);
            this.dataList = data;
        }

        static class PgmItemHolder {
            TextView nameText;
            TextView stateText;
            View divider;
        }

        @Override
        public int getCount() {
            if (dataList != null) {
                return dataList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (dataList != null) {
                return dataList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PgmItemHolder holder = null;
            // Inflates a row and caches its views in a holder stored as the view's tag only when
            // no recycled view is passed in. Recycled rows reuse the cached views.
            if (convertView == null) {
                convertView = inflater.inflate(AppResources.LayoutRes.device_module_item_pgm_layout, null);
                holder = new PgmItemHolder();
                holder.nameText = (TextView) convertView.findViewById(AppResources.IdRes.siren_output_name_tv);
                holder.stateText = (TextView) convertView.findViewById(AppResources.IdRes.siren_output_state);
                holder.divider = convertView.findViewById(AppResources.IdRes.line);
                convertView.setTag(holder);
            } else {
                holder = (PgmItemHolder) convertView.getTag();
            }
            PGMDataBean bean = dataList.get(position);
            // For a null bean the row keeps the text of whatever item it showed before.
            if (bean != null) {
                holder.nameText.setText(bean.getName());
                holder.stateText.setText(bean.getState());
            }
            return convertView;
        }
    }
}
