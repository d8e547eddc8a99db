/*
 * WebView that renders a chart page from the app's assets and feeds data into it. setData installs
 * a client holding the data string and loads the page. Once loading finishes, the client posts a
 * JavaScript call that passes the data to the page's setData function or calls setEmpty. Touches
 * keep parent containers from intercepting, so drags go to the chart.
 */
package com.bribeto.logistics.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bribeto.logistics.utils.StringUtil;

/**
 * 图表视图
 */

public class EChartsWebView extends WebView {

    public EChartsWebView(@NonNull Context context) {
        this(context, null);
    }

    public EChartsWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EChartsWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 配置环境项
        initSettings();
    }

    /**
     * JavaScript must stay enabled, because data reaches the page only through javascript: URL
     * calls made after load.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    private void initSettings() {
        // 支持 JS
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // 关闭 zoom
        getSettings().setSupportZoom(false);
        getSettings().setDisplayZoomControls(false);

        // 使用软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asks every ancestor not to intercept this gesture, so a surrounding pager or scroll view
        // does not take over chart drags.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    /**
     * Each call replaces the client and reloads the page, so only the latest content is sent, and
     * only after loading finishes.
     */
    public void setData(String content) {
        setWebViewClient(new EChartsWebViewClient(content));
        loadUrl("file:///android_asset/echarts.html");
    }

    public static class EChartsWebViewClient extends WebViewClient {
        private String data;

        public EChartsWebViewClient(String data) {
            super();
            this.data = data;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            view.post(() -> {
                // When StringUtil.isEmpty(data) holds, the page's setEmpty() runs instead of setData.
                if (StringUtil.isEmpty(data)) {
                    view.loadUrl("javascript:setEmpty()");
                } else {
                    // The data string is spliced in as JavaScript source, so it must be a valid
                    // expression such as JSON text.
                    view.loadUrl(String.format("javascript:setData(%s)", data));
                }
            });
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

}
