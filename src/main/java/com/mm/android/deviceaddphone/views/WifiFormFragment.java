/*
 * Base of the Wi-Fi entry steps. It builds a form with a name field and a password field, and
 * calls onWifiEntered only after the name passes a non-empty check. Subclasses may read or fill
 * the two fields once the view exists, as the SoftAP edit step does in onViewCreated.
 */
package com.mm.android.deviceaddphone.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddphone.R;

/**
 * A step that takes a Wi-Fi name and its password.
 */
public abstract class WifiFormFragment extends Fragment implements View.OnClickListener {

    /**
     * Both fields are set in onCreateView, so they are null before the view is built and must not
     * be used earlier.
     */
    protected EditText ssidEdit;
    protected EditText pwdEdit;

    protected abstract void onWifiEntered(String ssid, String pwd);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_wifi_form_fragment, container, false);
        ((TextView) view.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView back = (ImageView) view.findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_btn_back);
        back.setOnClickListener(this);
        ssidEdit = (EditText) view.findViewById(R.id.wifi_form_ssid);
        pwdEdit = (EditText) view.findViewById(R.id.wifi_form_pwd);
        view.findViewById(R.id.wifi_form_next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        } else if (v.getId() == R.id.wifi_form_next) {
            String ssid = ssidEdit.getText().toString().trim();
            // A name made only of spaces trims to empty. It is refused with an error on the field,
            // and nothing is sent.
            if (ssid.length() == 0) {
                ssidEdit.setError(getString(R.string.add_device_wifi_name_null));
                return;
            }
            // The password is passed untrimmed, so any leading or trailing spaces are kept; it may
            // also be empty.
            onWifiEntered(ssid, pwdEdit.getText().toString());
        }
    }
}
