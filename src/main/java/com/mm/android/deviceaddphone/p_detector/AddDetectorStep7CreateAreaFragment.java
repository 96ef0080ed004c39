/*
 * Lets the user type a name for a new area and save it through the presenter. The name field gets
 * a character filter and a 63-character limit. onClick checks that the trimmed name is not blank
 * and passes StringHelper.stringFilter before calling createArea. The screen closes on the back
 * button, or when the presenter calls onAreaCreated after a successful save.
 */
package com.mm.android.deviceaddphone.p_detector;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.deviceadd.R;
import com.mm.android.deviceaddbase.contract.DeviceNameContract;
import com.mm.android.deviceaddbase.presenter.AddAreaPresenter;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.mobilecommon.utils.WordInputFilter;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;

public class AddDetectorStep7CreateAreaFragment<T extends DeviceNameContract.Presenter> extends BaseMvpFragment<T> implements
        View.OnClickListener, DeviceNameContract.View2 {

    /**
     * Cached so that returning to this screen reuses the same view and presenter instead of
     * inflating again.
     */
    private View rootView;

    /**
     * Read in onClick, where the trimmed text is checked and then passed to createArea.
     */
    private ClearPasswordEditText nameEdit;

    public static Fragment newInstance() {
        Fragment fragment = new AddDetectorStep7CreateAreaFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isDestoryView = false;
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.add_detector_step7_create_area, container, false);
            initPresenter();
            initView(rootView);
            initData();
        }

        return rootView;
    }

    @Override
    protected void initView(View rootView) {
        TextView titleCenter = (TextView) rootView.findViewById(R.id.title_center);
        titleCenter.setText(R.string.gate_area);

        ImageView leftImage = (ImageView) rootView.findViewById(R.id.title_left_image);
        leftImage.setBackgroundResource(R.drawable.title_manage_back_btn);
        leftImage.setOnClickListener(this);

        TextView titleRight = (TextView) rootView.findViewById(R.id.title_right_text);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.common_save);
        titleRight.setOnClickListener(this);

        nameEdit = (ClearPasswordEditText) rootView.findViewById(R.id.area_name_edit);
        // The negated class matches every character except ASCII letters, digits, hyphen,
        // underscore, '@' and the given Unicode range. LengthFilter then limits the text to 63
        // characters.
        InputFilter inputFilter = new WordInputFilter("[^a-zA-Z0-9\\-\\u4e00-\\u9fa5\\_\\@]");
        nameEdit.setFilters(new InputFilter[] {inputFilter, new InputFilter.LengthFilter(63)});
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new AddAreaPresenter(this, getActivity());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.title_right_text) {
            // Blank input, for example three spaces, trims to an empty string and is rejected
            // before the other checks.
            if (nameEdit.getText().toString().trim().equals("")) {
                showToastInfo(R.string.error_name_is_null, Toast.LENGTH_SHORT);
                return;
            }
            // A non-blank name that fails StringHelper.stringFilter is rejected with its own
            // message.
            if (!StringHelper.stringFilter(nameEdit.getText().toString().trim())) {
                showToastInfo(R.string.common_name_invalid, Toast.LENGTH_SHORT);
                return;
            }
            if (nameEdit.getText() == null || nameEdit.getText().toString().trim().length() <= 0) {
                showToastInfo(R.string.error_name_is_null, Toast.LENGTH_SHORT);
                return;
            }
            // The trimmed name is saved; the screen closes only when the presenter reports success
            // through onAreaCreated.
            mPresenter.createArea(nameEdit.getText().toString().trim());
        }
    }

    /**
     * Called by the presenter once the area is saved; it pops this screen and returns to the area
     * list.
     */
    @Override
    public void onAreaCreated() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // views are already set up in onCreateView
    }
}
