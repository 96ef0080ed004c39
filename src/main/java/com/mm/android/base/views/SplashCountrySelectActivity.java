/*
 * Lists the countries from xml/countries and saves the tapped one through FavoritePlayHelper.
 * loadCountries fills two parallel lists, codes and names, in the same order, so a list position
 * maps straight to its code while the adapter shows only the names. The back button and system
 * back work only when the intent's type is "Change", so at first start the screen can only be left
 * by choosing a country.
 */
package com.mm.android.base.views;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mm.android.base.utils.FavoritePlayHelper;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The country (region) of the app, chosen once at the first start and changeable from Me
 * ("type" "Change"). The countries come from xml/countries: each item's text is the code and its
 * name is the string resource of the country's name. The choice is saved and RESULT_OK returned.
 */
public class SplashCountrySelectActivity extends BaseMvpActivity implements AdapterView.OnItemClickListener {

    /**
     * Kept parallel with names: the same index in both lists refers to the same country.
     */
    private final List<String> codes = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    @Override
    protected void initLayout() {
        setContentView(R.layout.splash_country_select);
    }

    @Override
    protected void initView() {
        // Visible only when the screen is opened from Me with type "Change"; hidden at first
        // start.
        findViewById(R.id.country_select_back).setVisibility(
                "Change".equals(getIntent().getStringExtra("type")) ? View.VISIBLE : View.GONE);
        findViewById(R.id.country_select_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        loadCountries();
        ListView listView = findViewById(R.id.country_select_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    private void loadCountries() {
        XmlResourceParser parser = getResources().getXml(R.xml.countries);
        try {
            // Walks the parser's events to the end; only start tags named "item" are read.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    // nextText reads the item's text and leaves the parser on its end tag, so the
                    // next() below steps past it.
                    String code = parser.nextText();
                    // An item whose text is "title", in any case, is skipped and never becomes a
                    // country.
                    if (!"title".equalsIgnoreCase(code)) {
                        // When no string resource matches the name, getIdentifier returns 0 and
                        // the raw name is shown instead.
                        int resId = getResources().getIdentifier(name, "string", getPackageName());
                        codes.add(code);
                        names.add(resId == 0 ? name : getString(resId));
                    }
                }
                parser.next();
            }
        } catch (Exception e) {
            // A parse error keeps the countries read before it, and the list shows only those.
            e.printStackTrace();
        } finally {
            // Closed in every case, also after an error.
            parser.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The saved code becomes the last selected country and, the first time only, the first
        // selected one as well.
        FavoritePlayHelper.setLastSelectedCountry(this, codes.get(position));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Outside the "Change" entry back does nothing, so a country must be picked at first
        // start.
        if ("Change".equals(getIntent().getStringExtra("type"))) {
            super.onBackPressed();
        }
    }
}
