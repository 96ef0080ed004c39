/*
 * Lets the user pick a country before the verification steps begin. Tapping the country row opens
 * the app provider's country picker. The chosen name and code come back as a SelectCountryEvent on
 * the main thread, which updates the stored code and the delegate's label. The register button
 * then pushes UserVerificationStep1Fragment with this fragment's verification type and the current
 * code.
 */
package com.mm.android.usermodule.register;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mm.android.mobilecommon.eventbus.event.account.SelectCountryEvent;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.R;
import com.mm.android.usermodule.base.presenter.FragmentPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountrySelectFragment extends FragmentPresenter<CountryCodeFragment> implements View.OnClickListener {
    private String countryName;
    /**
     * Sent to step 1 as the countries argument; it stays CN if no SelectCountryEvent ever arrives.
     */
    private String countryCode = "CN";

    @Override
    protected void initListeners() {
        super.initListeners();
        delegate.bindClickListener(this, R.id.title_back, R.id.regiser_button, R.id.country_button_layout);
    }

    /**
     * UserVerificationActivity posts this event when a result with request code 1 and RESULT_OK
     * comes back, carrying the picker's name and code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectCountryEvent event) {
        countryName = event.name;
        countryCode = event.code;
        delegate.setCountryText(countryName);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.regiser_button) {
            openVerificationStep();

        } else if (i == R.id.country_button_layout) {
            ProviderRouter.getAppProvider().goCountrySelect(getActivity(),1, true);

        } else if (i == R.id.title_back) {
            getActivity().finish();

        }
    }

    @Override
    protected Class<? extends CountryCodeFragment> getPresenterClass() {
        return CountryCodeFragment.class;
    }
    
    public void openVerificationStep() {
        Fragment fragment = UserVerificationStep1Fragment.newInstance();

        // Defaults to 0 when the key is absent. It is forwarded unchanged so that step 1 picks its
        // delegate from the same type.
        int accountType = getArguments().getInt("USER_VERIFICATION_TYPE", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("USER_VERIFICATION_TYPE", accountType);
        bundle.putString("USER_VERIFICATION_PARAMETER_COUNTRYS", countryCode);

        fragment.setArguments(bundle);

        // Hiding rather than replacing keeps this fragment alive, and the back stack entry lets a
        // back press pop step 1 and show this fragment again.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.user_module_slide_in_right, R.anim.user_module_slide_out_left, R.anim.user_module_slide_left_back_in, R.anim.user_module_slide_right_back_out)
                .hide(this)
                .add(R.id.comment, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
