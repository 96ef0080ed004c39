/*
 * Shows a static tip page about editing the SSID, and its only actions are in the title bar: back
 * pops the fragment back stack and the more button opens the OPTION1 pop-up menu. It attaches no
 * presenter and loads no data, which is why initData and initPresenter are empty.
 */
package com.mm.android.deviceaddphone.p_softap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.res.R;
import com.mm.android.deviceaddbase.view.SoftAPBaseFragment;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;

/**
 * Extends SoftAPBaseFragment as a raw type, since no presenter type is involved.
 */
public class SoftApStep6EditSSIDTipFragment extends SoftAPBaseFragment implements View.OnClickListener {

    public static Fragment newInstance() {
        return new SoftApStep6EditSSIDTipFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.softap_step6_edit_ssid_tip_phone, container, false);
    }


    @Override
    protected void initView(View v) {
        ImageView back = (ImageView) v.findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_btn_back);
        back.setOnClickListener(this);
        ((TextView) v.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView more = (ImageView) v.findViewById(R.id.title_right_image);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(this);
        more.setBackgroundResource(R.drawable.common_nav_more_selector);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        // Clicks here pass straight through, without the fast-double-click check that the step 7
        // pages apply.
        int id = v.getId();
        if (id == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.title_right_image) {
            // The pop-up needs an activity, so it is shown only while the fragment is attached.
            if (getActivity() != null) {
                new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION1);
            }
        }
    }
}
