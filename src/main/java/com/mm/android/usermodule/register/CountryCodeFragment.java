/*
 * Shows the chosen country in the country_button view, which initWidget looks up; setCountryText
 * therefore works only after initWidget.
 */
package com.mm.android.usermodule.register;

import android.widget.TextView;

import com.mm.android.usermodule.R;
import com.mm.android.usermodule.base.delegate.BaseDelegate;

public class CountryCodeFragment extends BaseDelegate {
    private TextView countryText;

    @Override
    public int getLayoutId() {
        return R.layout.user_module_user_country_fragment;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        countryText = (TextView) this.findView(R.id.country_button);
    }

    public void setCountryText(String country) {
        countryText.setText(country);
    }

}
