/*
 * Shows a web page inside this activity and picks its content from the launching intent. When a
 * help document type is given, the presenter fetches the page, and the result comes back as HTML
 * through onValidSuccess or as a failure through onValidError. Otherwise the URL extra is loaded
 * directly. initData uses webView, so initView must have assigned it first. Help-video links are
 * handed to CommonWebViewActivity, and both back paths finish with RESULT_OK.
 */
package com.mm.android.base.views;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.base.utils.AppUtils;
import com.mm.android.base.utils.ScreenConfig;
import com.mm.android.base.mvp.contract.ValidCodeContract;
import com.mm.android.base.mvp.presenter.ValidCodePresenter;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.StringUtils;

/**
 * 通用WEB界面
 */
public class WebViewActivity<T extends ValidCodeContract.Presenter> extends BaseMvpActivity<T> implements ValidCodeContract.View2 {
    /**
     * Assigned only in initView; initData, the callbacks and onDestroy all depend on that having
     * run.
     */
    private WebView webView = null;
    private View errorView;
    private TextView errorText;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_common_webview);
        ScreenConfig.init(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A non-empty document type takes priority over any URL extra; the keyword may be null and
        // is passed on unchanged.
        String documentType = intent.getStringExtra("webHelpDocumentType");
        String documentKeyword = intent.getStringExtra("webHelpDocumentKeyword");
        if (StringUtils.notNullNorEmpty(documentType)) {
            loadHelpDocument(documentType, documentKeyword);
        } else {
            String URL = getIntent().getStringExtra("URL");
            LogHelper.i("web url: ", URL, null);
            webView.loadUrl(URL);
        }
    }

    private void loadHelpDocument(String documentType, String documentKeyword) {
        // The app language goes along with the type and keyword; the page arrives through
        // onValidSuccess or onValidError, not as a return value.
        String language = AppUtils.getLanguage(this);
        mPresenter.checkValidCode(documentType, documentKeyword, language);
    }

    @Override
    protected void initView() {
        initTitleBar();
        webView = (WebView) findViewById(R.id.myWebView);
        // setInitialScale takes a percentage, so with a density of 2.0 this passes 190.
        webView.setInitialScale((int) (95.0F * ScreenConfig.density));
        // The custom client lets ordinary links load in this WebView and diverts help-video links.
        webView.setWebViewClient(new HelpWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true); // 启用支持javascript
        settings.setAllowFileAccess(true);
        errorView = findViewById(R.id.error_view);
        errorText = (TextView) findViewById(R.id.error_text);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initPresenter() {
        // This activity is handed to the presenter, whose contract reports back through
        // onValidSuccess and onValidError.
        mPresenter = (T) new ValidCodePresenter<ValidCodeContract.View2>(this, this);
    }

    private void initTitleBar() {
        ImageView leftImage = (ImageView) findViewById(R.id.title_left_image);
        leftImage.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.title_btn_back);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(v -> WebViewActivity.this.onBackClicked(v));
        TextView title = (TextView) findViewById(R.id.title_center);
        // A document title string from the intent wins; otherwise title_center is read as a string
        // resource id, not as text.
        if (StringUtils.notNullNorEmpty(getIntent().getStringExtra("webHelpDocumentTitle"))) {
            title.setText(getIntent().getStringExtra("webHelpDocumentTitle"));
        } else {
            int titleText = getIntent().getIntExtra("title_center", 0);
            title.setText(titleText);
            // Only the user protection guide title gets the fixed 240dp width here; the provider
            // check below can apply the same width to any title.
            if (titleText == com.mm.android.mobilecommon.R.string.user_protect_guide) {
                LinearLayout.LayoutParams titleLl = (LinearLayout.LayoutParams) title.getLayoutParams();
                titleLl.width = AppUtils.dip2px(this, 240f);
                title.setLayoutParams(titleLl);
            }

        }

        if (ProviderRouter.getCompatibleProvider().useFixedTitleWidth()) {
            LinearLayout.LayoutParams titleLl = (LinearLayout.LayoutParams) title.getLayoutParams();
            titleLl.width = AppUtils.dip2px(this, 240f);
            title.setLayoutParams(titleLl);
        }
    }

    private void onBackClicked(View view) {
        // Matches the hardware back key in onKeyDown, so callers see RESULT_OK however the page is
        // left.
        setResult(Activity.RESULT_OK, null);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Hidden first so the view is no longer shown while it is destroyed.
        webView.setVisibility(View.GONE);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the activity rather than stepping back through WebView history;
        // returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK, null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class HelpWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing the video page name opens in a new CommonWebViewActivity with its
            // title hidden; returning true stops this WebView from loading it.
            if (url.contains("helpDocumentVideo.html")) {
                // 帮助视频页在CommonWebViewActivity中打开
                Intent intent = new Intent();
                intent.putExtra("URL", url);
                intent.putExtra("hide_title", true);
                intent.putExtra("from_helper_guide_video", true);
                intent.setClass(WebViewActivity.this, CommonWebViewActivity.class);
                startActivity(intent);
                return true;
            }
            // Other URLs go to the default client, which lets this WebView load them.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Load errors are only logged; the error view is shown only by onValidError.
            LogUtil.i("webview error: " + errorCode + " description" + description + " failingUrl" + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onValidSuccess(String validCode) {
        // A null or empty result leaves the WebView blank rather than showing the error view.
        if (!StringUtils.notNullNorEmpty(validCode)) {
            return;
        }
        // The returned string is rendered as HTML, with relative links resolved against the base
        // URL "url".
        webView.loadDataWithBaseURL("url", validCode, "text/html", "UTF-8", null);
    }

    @Override
    public void onValidError() {
        // Replaces the WebView with the error view and a generic fetch-failed message.
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorText.setText(getResources().getString(com.mm.android.mobilecommon.R.string.text_get_failed));
    }
}
