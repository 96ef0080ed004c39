/*
 * Hosts a WebView that loads a URL passed in the intent, with a configurable title bar, a progress
 * bar and an error panel. readIntentData sets every flag before initViews wires the views, so the
 * title bar, the WebChromeClient and the WebViewClient all read settled fields. A load error goes
 * from the WebViewClient through messageHandler, which swaps the page for an error text. Back
 * walks the page history first. The right title button opens either a help page in a new instance
 * of this activity or the app's store listing.
 */
package com.mm.android.base.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.android.base.utils.AppConfig;
import com.mm.android.base.utils.AppUtils;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.BaseActivity;

import java.util.Locale;

public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private String url;
    /**
     * Shows a second left button that finishes at once and skips the page history.
     */
    private boolean needClose;
    private boolean isFeedBack;
    /**
     * Guide-video mode: the progress bar is never shown, and an exit button appears once loading
     * reaches 100.
     */
    private boolean fromHelperGuideVideo;
    private String title;
    private boolean hideTitle;

    private ProgressBar progressBar;
    private View exitImage;
    private View errorView;
    private TextView errorText;
    /**
     * Takes priority over isFeedBack for the right title button.
     */
    private boolean helpEnabled = false;

    /**
     * Created on the main thread with no looper argument, so it handles messages there. Message
     * 101 carries a load-error description in obj and replaces the page with the error panel.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 101) {
                webView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorText.setText((String) message.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);

        readIntentData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The view is stopped and hidden before it is destroyed, and all of this happens before
        // super.onDestroy.
        webView.stopLoading();
        webView.setVisibility(View.GONE);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps back while the WebView has history. Only when none is left does the screen close with
     * RESULT_OK and no data.
     */
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_OK, null);
            finish();
        }
    }

    private void readIntentData() {
        url = getIntent().getStringExtra("URL");
        LogHelper.i("info", "mURL=" + url, null);

        // The title is either a literal string under "title_center" or, by default, a string
        // resource id under the same key that falls back to fun_more.
        boolean IsDynamicTitle = getIntent().getBooleanExtra("dynamic_title", false);
        if (IsDynamicTitle) {
            title = getIntent().getStringExtra("title_center");
        } else {
            int title = getIntent().getIntExtra("title_center", com.mm.android.mobilecommon.R.string.fun_more);
            this.title = getString(title);
        }
        fromHelperGuideVideo = getIntent().getBooleanExtra("from_helper_guide_video", false);

        hideTitle = getIntent().getBooleanExtra("hide_title", false);

        helpEnabled = getIntent().getBooleanExtra("HELP", false);
        needClose = getIntent().getBooleanExtra("needClose", false);
        isFeedBack = getIntent().getBooleanExtra("mIsFeedBack", false);

    }

    private void initViews() {
        findExitView();
        initTitleBar();
        setExitListener();

        initWebView();
        initErrorView();

        // Loading starts only after the clients and the error views are set, because the callbacks
        // use progressBar, exitImage, errorView and errorText.
        webView.loadUrl(url);
    }

    private void setExitListener() {
        exitImage.setOnClickListener((view)->{
            onExitClick(view);
        });
    }

    private void onExitClick(View view) {
        finish();
    }

    private void findExitView() {
        exitImage = findViewById(R.id.iv_exit_video_image);
    }

    private void initTitleBar() {
        if (hideTitle) {
            findViewById(R.id.title).setVisibility(View.GONE);
        } else {
            findViewById(R.id.title).setVisibility(View.VISIBLE);
            setupTitleBar();
        }
    }

    private void setupTitleBar() {
        ImageView leftImageView = (ImageView) findViewById(R.id.title_left_image);
        leftImageView.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.title_btn_back);
        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setOnClickListener(this);

        TextView centerText = (TextView) findViewById(R.id.title_center);
        centerText.setText(title);

        ImageView leftImageView2 = (ImageView) findViewById(R.id.title_left_image2);
        leftImageView2.setOnClickListener(this);
        if (needClose) {
            leftImageView2.setVisibility(View.VISIBLE);
            leftImageView2.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.selector_calendar_close);
        } else {
            leftImageView2.setVisibility(View.GONE);
        }

        ImageView rightText = (ImageView) findViewById(R.id.title_right_image);

        // Right button priority is help, then feedback, then hidden. The listener is attached in
        // every case, and onClick does nothing unless one of the two flags is set.
        if (helpEnabled) {
            rightText.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.cloudstorage_nav_help_selector);
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.INVISIBLE);
            if (isFeedBack) {
                rightText.setVisibility(View.VISIBLE);
                rightText.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.set_nav_feedback);
                rightText.setOnClickListener(this);
            } else {
                rightText.setVisibility(View.INVISIBLE);
            }
        }
        rightText.setOnClickListener(this);


    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.myWebView);

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebClient());

        progressBar = (ProgressBar) findViewById(com.mm.android.mobilecommon.R.id.progressBar);
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // In guide-video mode only the exit button reacts to progress. Otherwise the bar
            // follows newProgress and hides at 100.
            if (fromHelperGuideVideo) {
                progressBar.setVisibility(View.GONE);
                if (newProgress >= 100) {
                    exitImage.setVisibility(View.VISIBLE);
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);

                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    class WebClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Stops the failed load and passes its description to messageHandler for display.
            view.stopLoading();
            Message message = messageHandler.obtainMessage(101);
            message.obj = description;
            messageHandler.sendMessage(message);
        }
    }

    private void initErrorView() {
        errorView = findViewById(R.id.error_view);
        errorText = (TextView) findViewById(R.id.error_text);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_image:
                goBack();
                break;

            case R.id.title_right_image:
                // Help wins if both flags are set, matching the icon chosen in setupTitleBar.
                if (helpEnabled) {
                    openHelpPage();
                } else if (isFeedBack) {
                    openAppStore();
                }
                break;
            case R.id.title_left_image2:
                finish();
                break;

            default:
                break;
        }
    }

    private void openAppStore() {
        // Uses the default locale's country, not its language. "CN" picks one market package and
        // fallback page, and every other country picks another pair.
        String language = Locale.getDefault().getCountry();
        if (language.equals("CN")) {
            openMarket(getPackageName(), "com.tencent.android.qqdownloader", "https://sj.qq.com/myapp/detail.htm?apkName=com.mm.android.direct.gdmssphone");
        } else {
            openMarket(getPackageName(), "com.android.vending", "https://play.google.com/store/apps/details?id=com.mm.android.direct.gdmssphone");
        }
    }

    private void openMarket(String appPkgName, String targetMarketPkgName, String backstop) {
        // With no app package there is nothing to look up, so nothing is opened.
        if (TextUtils.isEmpty(appPkgName)) {
            return;
        }
        try {
            Uri uri = Uri.parse("market://details?id=" + appPkgName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.setData(uri);
            // Tying the intent to the target market package makes resolveActivity return null when
            // that market is not installed. The backstop page is then opened with a plain view
            // intent.
            if (!TextUtils.isEmpty(targetMarketPkgName)) {
                goToMarket.setPackage(targetMarketPkgName);
            }
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (goToMarket.resolveActivity(getPackageManager()) != null) {
                startActivity(goToMarket);
            } else {
                goToMarket = new Intent(Intent.ACTION_VIEW);
                goToMarket.setData(Uri.parse(backstop));
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(goToMarket);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void openHelpPage() {
        String languageCode = AppUtils.getLanguage(this);
        String viewWebAddr = AppConfig.getInstance().getViewWeb_Addr();
        // The page name and the lan query both use the language code, so code en gives
        // help_en.html with lan=en on the configured host.
        String url = "https://" + viewWebAddr + "/Base_dmssbaseapp_viewWeb/help_" + languageCode + ".html?lan=" + languageCode;
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra("URL", url);
        // HELP false keeps the help page from showing its own help button. The title is passed as
        // a resource id, so the static title path in readIntentData is used.
        intent.putExtra("HELP", false);
        intent.putExtra("title_center", com.mm.android.mobilecommon.R.string.fun_help);
        startActivity(intent);
    }
}
