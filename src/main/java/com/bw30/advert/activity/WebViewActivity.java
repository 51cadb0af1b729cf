/*
 * Shows one web page under a header with a back button and a title. The page URL is built from the
 * api and params extras of the starting intent. onCreate wires the views, WebView settings, the
 * "advert" script bridge and both clients before loading, so every callback finds its views ready.
 * The loaded URL is kept in targetURL for reloads. A main-thread Handler lets the bridge have the
 * page show a prompt.
 */
package com.bw30.advert.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bw30.advert.AdvertHelper;
import com.bw30.advert.R;

/**
 * 由WebViewActivity管理bridge和webView.
 *
 */
@SuppressLint("JavascriptInterface")
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backIcon;
	/**
	 * These views are package-private so that ActivityChromeClient and ActivityWebClient can
	 * update them directly.
	 */
	TextView titleView;
	SwipeRefreshLayout swipeRefresh;
	WebView webView;
    private WebSettings webSettings;//WebView的配置
	ProgressBar progressBar;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.iv_head_back:
			  finish();
			  break;
		  default:
			  break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		
		titleView = findViewById(R.id.tv_head_tittle);
        
        backIcon = findViewById(R.id.iv_head_back);
        backIcon.setOnClickListener(this);
        
		swipeRefresh = findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads targetURL rather than calling reload() on whatever page
                // is showing.
                webView.loadUrl(targetURL);
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.app_main_color);
        
        webView = findViewById(R.id.wv_web);
		progressBar = findViewById(R.id.progressBar1);
		// From Lollipop on, third-party cookie acceptance is set per WebView; older versions only
		// offer the global cookie switch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置WebView属性,支持JavaScript脚本
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭掉WebView的cache
		webSettings.setAllowFileAccess(true);// 设置可以访问文件
		webSettings.setAppCacheEnabled(true);// 启用应用缓存
		webSettings.setDomStorageEnabled(true);// 启用和配置本地存储API
		webSettings.setDatabaseEnabled(true);// 启用和配置数据库API
		webSettings.setAllowFileAccessFromFileURLs(false);// 不允许file URL中的JS访问其他file URL
		webSettings.setLoadWithOverviewMode(true);// 以概览模式加载页面，缩放内容以适应屏幕
		webSettings.setSaveFormData(true);// 保存表单数据

		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;// 禁止长按事件
			}
		});// 禁止长按弹出菜单
		
		// Page script reaches WebViewJsBridge as the global object advert.
		webView.addJavascriptInterface(new WebViewJsBridge(this), "advert");
		webView.setWebChromeClient(new ActivityChromeClient(this));
		webView.setWebViewClient(new ActivityWebClient(this));// 拦截网页跳转

		Intent startIntent = getIntent();
		String api = startIntent.getStringExtra("api.INTENT");
		String params = startIntent.getStringExtra("params.INTENT");
		String title = startIntent.getStringExtra("title.INTENT");
		String url = AdvertHelper.getInstance().buildUrl(api, params);

		titleView.setText(title);

		// A null or empty URL leaves nothing to show, so the activity closes instead of staying
		// blank.
		if (!TextUtils.isEmpty(url)) {
			this.targetURL = url;
			webView.loadUrl(url);
		} else {
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity outright instead of stepping back through the WebView's
		// history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Created during construction on the main thread, this handler runs messages there. That lets
     * bridge methods on other threads touch the WebView.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 calls the page's promptAlert function with a notice to install one of
                // the listed browsers.
                case 0:
                    webView.loadUrl("javascript:promptAlert('请先安装“QQ浏览器,UC浏览器,360浏览器”中的任意一个应用！')");
                    break;

            }
        }
    };

    public final Handler getHandler() {
        return handler;
    }
}
