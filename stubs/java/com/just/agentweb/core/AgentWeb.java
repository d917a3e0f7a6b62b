// Stand-in for the AgentWeb library (no registry here serves it): a WebView that the builder
// puts into the page's container, with JavaScript on; it loads the url, calls page functions,
// takes the JavaScript bridge objects, follows the page's lifecycle and goes back in its history.
package com.just.agentweb.core;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.just.agentweb.core.client.DefaultWebClient;

public final class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static CommonBuilder with(Fragment fragment) {
        return new CommonBuilder(fragment);
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /** The back key goes back in the page's history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void destroy() {
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
    }

    public final class JsAccessEntrace {
        /** Calls the page's function with the parameters as string arguments. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; i < params.length; i++) {
                js.append(i == 0 ? "'" : ",'")
                        .append(params[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
            }
            webView.evaluateJavascript(js.append(')').toString(), null);
        }
    }

    public final class JsInterfaceHolder {
        @SuppressLint("JavascriptInterface")
        public void addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
        }
    }

    public final class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }
    }

    public static final class CommonBuilder {
        private final Fragment fragment;
        private ViewGroup parent;
        private int index;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient = new WebViewClient();

        CommonBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public CommonBuilder setAgentWebParent(ViewGroup parent, int index,
                                               ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        /** No progress bar is drawn over the page. */
        public CommonBuilder useDefaultIndicator(int color, int height) {
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * The argument is ignored in this stub. In AgentWeb it chooses whether a link to another
         * app opens directly, asks first or is refused.
         */
        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public PreAgentWeb createAgentWeb() {
            WebView webView = new WebView(fragment.requireContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(webViewClient);
            parent.addView(webView, index, layoutParams);
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
