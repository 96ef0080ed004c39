/*
 * Shows which reasons block the account cancellation: two rows of the layout, each shown only when
 * its boolean argument is true. The flags travel in the fragment arguments, which Android keeps
 * across recreation, so the fragment must be made through newInstance.
 */
package com.mm.android.usermodule.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.usermodule.R;

/**
 * Why the account can't be cancelled: it still has bound or shared devices ("noAssurance"), or it
 * belongs to an open platform ("openAccount").
 */
public class CancellationFailedFragment extends BaseFragment {

    /**
     * Both flags may be true, which shows both rows, or both false, which hides both.
     */
    public static CancellationFailedFragment newInstance(boolean noAssurance, boolean openAccount) {
        CancellationFailedFragment fragment = new CancellationFailedFragment();
        Bundle args = new Bundle();
        args.putBoolean("noAssurance", noAssurance);
        args.putBoolean("openAccount", openAccount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_module_fragment_cancellation_failed, container, false);
        // getArguments is non-null only when the fragment was built through newInstance; a
        // fragment made some other way would throw here.
        view.findViewById(R.id.cancellation_failed_devices).setVisibility(
                getArguments().getBoolean("noAssurance") ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.cancellation_failed_open).setVisibility(
                getArguments().getBoolean("openAccount") ? View.VISIBLE : View.GONE);
        return view;
    }
}
