/*
 * Runs a help-document search screen. The user types a keyword and presses the keyboard's search
 * action, and the presenter searches with the app language. Results come back through
 * onSearchSuccess or onSearchError. Result groups with a positive count become one titled row per
 * help type, and tapping a row opens a web page. Three areas share the screen: the default tip,
 * the no-result panel and the result list. showNoResultView and setDefaultTipVisible switch
 * between them. bindEvent and initData use the views that initView looks up, so initView has to
 * run first.
 */
package com.mm.android.phone.help;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.base.mvp.contract.HelperSearchContract;
import com.mm.android.base.mvp.presenter.HelperSearchPresenter;
import com.mm.android.base.utils.AppUtils;
import com.mm.android.base.views.WebViewActivity;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.entity.HelperSearchResultInfo;
import com.mm.android.mobilecommon.entity.HelperSearchResultWrap;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;
import com.mm.android.mobilecommon.widget.SimpleTextChangedListener;
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView;
import com.mm.android.phone.adapter.HelperSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewHelperSearchActivity<T extends HelperSearchContract.Presenter> extends BaseMvpActivity<T> implements HelperSearchContract.View2 {
    private RecyclerView recyclerView;
    private HelperSearchAdapter adapter;
    private ClearPasswordEditText searchEdit;
    private RoundTextView cancelView;
    private View noResultView;
    private LinearLayout defaultTipLayout;

    @Override
    public void initData() {
        // Raises the soft keyboard on the search field so the user can type at once.
        showSoftInputFromWindow(searchEdit);
    }

    @Override
    public void bindEvent() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, not in initView, so onSearchSuccess and the item click
        // listener depend on bindEvent having run.
        adapter = new HelperSearchAdapter(this,R.layout.adapter_helper_search_reslut);
        recyclerView.setAdapter(adapter);
        searchEdit.setOnEditorActionListener(this::onSearchEditorAction);
        // Only an emptied field is handled: clearing the text brings back the default tip and
        // hides the list. Typing new text leaves the screen as it is until the next search.
        searchEdit.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() <= 0) {
                    setDefaultTipVisible(true);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        cancelView.setOnClickListener(this::onCancelClick);
        adapter.setOnItemClickListener(this::onResultItemClick);
    }

    /**
     * Only the search action starts a query, and a keyword that is empty or only whitespace is
     * ignored. Returning false does not mark the action consumed, so the editor's default handling
     * still runs.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = searchEdit.getText().toString().trim();
            if (StringUtils.notNullNorEmpty(keyword)) {
                String language = AppUtils.getLanguage(NewHelperSearchActivity.this);
                mPresenter.search(keyword,language);
            }
        }
        return false;
    }

    private void onCancelClick(View v) {
        hideSoftKeyBoard();
        finish();
    }

    /**
     * The row's title and type come from the adapter item at that position. The keyword is read
     * from the field again at tap time, so any edit made after the search is what gets sent.
     */
    private void onResultItemClick(View itemView,int position) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webHelpDocumentTitle", ((HelperSearchResultInfo) adapter.getData(position)).getResultText());
        intent.putExtra("webHelpDocumentType", ((HelperSearchResultInfo) adapter.getData(position)).getResultType());
        intent.putExtra("webHelpDocumentKeyword", searchEdit.getText().toString().trim());
        goToActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_new_helper_search);
    }

    @Override
    public void initView() {
        searchEdit = findViewById(R.id.cpet_helper_search_search_edit);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        recyclerView = findViewById(R.id.rv_search_result);
        defaultTipLayout = findViewById(R.id.ll_default_tip);
        cancelView = findViewById(com.mm.android.mobilecommon.R.id.tv_cancel);
        noResultView = findViewById(R.id.ll_no_search_result);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new HelperSearchPresenter(NewHelperSearchActivity.this, this);
    }

    /**
     * Both branches hide the default tip. Passing true shows the no-result panel instead of the
     * list. Passing false shows the list, then drops focus and the keyboard so the results are not
     * covered.
     */
    public void showNoResultView(boolean visible) {
        defaultTipLayout.setVisibility(View.GONE);
        if(visible) {
            noResultView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
            searchEdit.clearFocus();
            hideSoftKeyBoard();
        }
    }

    public void setDefaultTipVisible(boolean visible) {
        if(visible) {
            defaultTipLayout.setVisibility(View.VISIBLE);
        }
        else {
            defaultTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null list, an empty list, or a list whose counts are all zero leads to the no-result
     * panel. Otherwise the adapter's rows are replaced with the built rows.
     */
    @Override
    public void onSearchSuccess(List<HelperSearchResultWrap> result) {
        if (result != null) {
            List<HelperSearchResultInfo> data = buildResultInfos(result);
            if (data != null && data.size() > 0) {
                showNoResultView(false);
                adapter.refreshDatas(data);
            } else {
                showNoResultView(true);
            }
        } else {
            showNoResultView(true);
        }
    }

    /**
     * Turns each wrap with a positive count into one row, keeping the input order. For example,
     * wraps with counts "3" and "0" give a single row with count 3.
     */
    private List<HelperSearchResultInfo> buildResultInfos(List<HelperSearchResultWrap> data) {
        List<HelperSearchResultInfo> infos = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (HelperSearchResultWrap source : data) {
                // The count arrives as a string and is parsed twice. A count that is not a number
                // throws NumberFormatException, which ends the whole build instead of skipping
                // that entry.
                if (Integer.parseInt(source.getCount()) > 0) {
                    HelperSearchResultInfo info = new HelperSearchResultInfo(getHelperTypeTitle(source.getHelperTyep()), Integer.parseInt(source.getCount()), source.getHelperTyep());
                    infos.add(info);
                }
            }
        }
        return infos;
    }

    /**
     * Maps a help type key to a localized title. Any key not listed keeps the generic help title.
     * A null key would throw NullPointerException when the switch runs.
     */
    private String getHelperTypeTitle(String helperType) {
        String title = getString(com.mm.android.mobilecommon.R.string.fun_help);
        switch (helperType) {
            case "help_Alarm":
                title = getString(com.mm.android.mobilecommon.R.string.fun_alarm_box);
                break;
            case "help_Device":
                title = getString(com.mm.android.mobilecommon.R.string.fun_dev_manage);
                break;
            case "help_Door":
                title = getString(com.mm.android.mobilecommon.R.string.fun_help_door);
                break;
            case "help_Home":
                title = getString(com.mm.android.mobilecommon.R.string.bottom_bar_index);
                break;
            case "help_Message":
                title = getString(com.mm.android.mobilecommon.R.string.bottom_bar_message);
                break;
            case "help_Playback":
                title = getString(com.mm.android.mobilecommon.R.string.fun_playback);
                break;
            case "help_Preview":
                title = getString(com.mm.android.mobilecommon.R.string.fun_preview);
                break;
            case "help_FAQ":
                title = getString(com.mm.android.mobilecommon.R.string.faq_text);
                break;
            case "help_Files":
                title = getString(com.mm.android.mobilecommon.R.string.fun_local_files);
                break;
            case "help_Favorites":
                title = getString(com.mm.android.mobilecommon.R.string.fun_favorite);
                break;
            case "help_AccountManagement":
                title = getString(com.mm.android.mobilecommon.R.string.user_account_manager);
                break;
            case "help_Access":
                title = getString(com.mm.android.mobilecommon.R.string.default_page_tip_access);
                break;
            default:
                break;
        }
        return title;
    }

    @Override
    public void onSearchError() {
        showNoResultView(true);
    }

}
