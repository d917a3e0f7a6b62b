package com.meldedex.wodexuetangjilu.core.webview;

import android.webkit.WebViewClient;

/**
 * Keeps the links that a page opens inside its own web view.
 */
public class MiddlewareWebViewClient extends WebViewClient {
}
