/*
 * Shows bundled HTML pages or a configured start URL in a WebView, inside an activity with a
 * toolbar, a refresh menu item and a content ad banner. onCreate finds this activity's position in
 * the class-name array, configures the WebView, and loads a page named by the launching intent,
 * the saved state, or the default content, in that order of preference. GeolocationChromeClient
 * turns page location prompts into runtime permission requests, parking the WebView callback and
 * origin in fields that onRequestPermissionsResult later answers. UrlWebViewClient keeps
 * currentUrl and pageLoading up to date for the refresh item and the error dialog, and sends link
 * clicks either to outside apps through intents or back into the WebView. The lifecycle methods
 * pause and resume the WebView and cookie syncing, and set the resumed flag that gates the error
 * dialog.
 */
package us.belberen.Vaduzcitymaps;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Html161386 extends AndromoActivity {

    /**
     * Requested together under request code 1; onRequestPermissionsResult counts the request as
     * granted only when every returned entry is granted.
     */
    static private String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    
    static private AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
    
    /**
     * Stays -1 until onCreate finds this class in R.array.activity_000_classes, and stays -1 if no
     * entry matches.
     */
    int activityIndex = -1;
    
    private int savedIndex = -1;
    
    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }
    
    @Override
    protected boolean isDetailActivity() {
        return false;
    }
    
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The same array is scanned in onCreate to work out activityIndex.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html161386_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    WebView webView;
    /**
     * The last URL whose load started, other than about:blank; refresh, Retry and the error check
     * in handleLoadError all read it.
     */
    private String currentUrl;
    /**
     * Chooses in handleUrlOverride between keeping ordinary links in the WebView (false) and
     * handing them to outside apps (true); it also decides whether sms links get their own intent.
     */
    private boolean externalIntentsEnabled = false;
    /**
     * True from onPageStarted until onPageFinished, so a menu created during a load can still show
     * the loading indicator.
     */
    private boolean pageLoading = false;
    /**
     * Null until onCreateOptionsMenu runs, so every use checks for null first.
     */
    MenuItem refreshItem;
    /**
     * While false, onCreate leaves WebView geolocation off and every page location prompt is
     * answered with a denial.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the five zoom and viewport settings applied in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Holds a pending page prompt while the permission dialog or system request is open, paired
     * with geolocationOrigin below.
     */
    private GeolocationPermissions.Callback geolocationCallback = null;
    private String geolocationOrigin = null;
    /**
     * True between onResume and onPause; the load error dialog is shown only while it is true, so
     * no dialog is built for a paused activity.
     */
    private boolean resumed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Each entry is prefixed with the package name before comparing, so with package
        // us.belberen.Vaduzcitymaps the entry "Html161386" matches this class; the first match
        // wins.
        if (activityIndex == -1) {
            String[] activityClassNames = getResources().getStringArray(R.array.activity_000_classes);
            String thisClassName = getClass().getName();
            String packagePrefix = getPackageName() + ".";
            for (int i = 0, n = activityClassNames.length; i < n; i++) {
                if (thisClassName.equals(packagePrefix + activityClassNames[i])) {
                    activityIndex = i;
                    break;
                }
            }
        }
        
        setToolbarTitle(R.string.Html161386_activity_title);
        
        // Must run before the WebView starts loading, because onPageFinished, onPause and onResume
        // all call CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new GeolocationChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new UrlWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The storage path is built from the package name, so it follows the app's own data
        // directory.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed content mode and third-party cookie settings exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // Pinch zoom follows zoomEnabled while the on-screen zoom buttons are always hidden.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        // Downloads are offered to an app that can view the URL with its MIME type; if none
        // exists, the URL goes to IntentHelper.openUrl instead.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                Intent viewIntent=new Intent(Intent.ACTION_VIEW);
                viewIntent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(viewIntent);
                }
                catch (ActivityNotFoundException anfe) {    
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }           
        });
        
        // The intent extra wins; getStringExtra yields null when it is missing, which the null
        // check below covers.
        String page = "";
        Intent intent = this.getIntent();
        if (intent != null) {
            page = intent.getStringExtra(IntentHelper.NAVIGATION_PAGE);
        }
        
        if (page == null || page.equals("")) {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            }
            else {
                webView.loadUrl(getString(R.string.Html161386_webview_content));
            }
        }
        else {
            webView.loadUrl("file:///android_asset/Html161386" + page);
        }
        
        	// The same banner call runs again in onDelayedAdLoad.
        	AdHelper.loadBanner(
		        this,
		        findViewById(R.id.contentAdLayout),
		        AdConfig.Placement.CONTENT);
        
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Saves the back and forward history, which onCreate restores only when no page extra
            // is given.
            webView.saveState(outState);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the requestPermissions calls in GeolocationChromeClient. An empty
        // grantResults array, as from an interrupted request, counts as denied. The callback gets
        // retain false, so the WebView does not remember the answer, and both fields are cleared
        // so the same prompt is not answered twice.
        if (requestCode == 1 && geolocationCallback != null && geolocationOrigin != null) {
            boolean permitted = true;
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permitted = false;
                        break;
                    }
                }
            }
            else {
                permitted = false;
            }
            
            geolocationCallback.invoke(geolocationOrigin, permitted, false);
            geolocationCallback = null;
            geolocationOrigin = null;
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    
    /**
     * Answers page requests for storage quota and location access.
     */
    final class GeolocationChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                long currentQuota, long estimatedSize, long totalUsedQuota,
                WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; an estimate of 5 MB raises the quota to 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
        
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Disabled means deny. If both permissions are already held, grant at once. Otherwise
            // park the callback and either show a rationale dialog, when the system advises one,
            // or request the permissions directly.
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Html161386.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(Html161386.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Stored before any dialog or request, so onRequestPermissionsResult can
                    // answer the page later.
                    geolocationCallback = callback;
                    geolocationOrigin = origin;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Html161386.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(Html161386.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK starts the system request, answered later in
                                // onRequestPermissionsResult; Cancel and dismissing the dialog
                                // both deny.
                                switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Html161386.this, locationPermissions, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    geolocationCallback.invoke(geolocationOrigin, false, false);
                                    break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {
                            
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                geolocationCallback.invoke(geolocationOrigin, false, false);
                            }
                        };

                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Html161386.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, dialogClickListener)
                                .setNegativeButton(android.R.string.cancel, dialogClickListener);
                        alertBuilder.setOnCancelListener(dialogCancelListener);

                        alertBuilder.create().show();
                    }
                    else {
                        ActivityCompat.requestPermissions(Html161386.this, locationPermissions, 1);
                    }
                }
                else {
                    callback.invoke(origin, true, false);
                }
            }
            else {
                callback.invoke(origin, false, false);
            }
        }
        
    }
    
    /**
     * Follows page loads for the refresh indicator and error handling, and decides which
     * navigations leave the WebView.
     */
    final class UrlWebViewClient extends WebViewClient {

        /**
         * The last URL passed through the override logic or handed to an outside app; it is
         * replayed when a page navigates to about:blank.
         */
        String lastLoadedUrl = "";
        
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The crashed WebView is destroyed and nulled, and returning true tells the system the
            // app has handled the crash; the null checks elsewhere rely on this.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        private void handleLoadError(final WebView view, String url) {
            // Only a failure of the main URL reacts; sub-resource failures carry other URLs and
            // are ignored. The page becomes about:blank, which onPageStarted does not store in
            // currentUrl, so Retry reloads the failed page.
            if (currentUrl != null && currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Html161386.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skipping about:blank keeps the error page from replacing the URL that Retry and
            // refresh reload.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            pageLoading = true;
            // Expands the refresh item's action view as a loading indicator; onPageFinished
            // collapses it.
            refreshMenuItem();
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            pageLoading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            
            // Clearing history on the blank error page leaves no earlier entry, so Back falls
            // through to the activity.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }
        
        /**
         * Pre-N overload; both onReceivedError versions funnel into handleLoadError.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, failingUrl);
        }
        
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            // A null or empty URL is recorded and its load cancelled.
            if (urlString == null || urlString.equals("")) {
                lastLoadedUrl = urlString;
                return true;
            }
            else {
                Uri data = Uri.parse(urlString);
                return handleUrlOverride(view, data);
            }
        }
        
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlOverride(view, request.getUrl());
        }
        
        @Override
        public void onLoadResource(WebView view, String url) {
        }
        
        /**
         * Records the URI before trying so an about:blank replay can relaunch it. Any exception
         * counts as failure, and the toast appears only for a nonzero message id. Callers ignore
         * the result and cancel the WebView load either way.
         */
        private boolean launchIntentWithFallback(String action, Uri uri, int noAppMessage) {
            lastLoadedUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                if (noAppMessage != 0) {
                    Toast.makeText(getApplicationContext(), noAppMessage, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        
        /**
         * Works like launchIntentWithFallback, but IntentHelper.buildIntent builds the intent from
         * the scheme, and failure always shows the same message.
         */
        private boolean launchSchemeIntent(Uri data, String scheme) {
            lastLoadedUrl = data.toString();
            try {
                Intent intent = IntentHelper.buildIntent(data, scheme);
                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        
        /**
         * Returns true when the WebView must not load the URL itself. Checks run in order: special
         * URIs, then fixed schemes, then the split on externalIntentsEnabled.
         */
        private boolean handleUrlOverride(WebView view, Uri data) {
            String scheme = data.getScheme();
            String url = data.toString();

            if (UriUtils.isSpecialUri(data)) {
                if (!IntentHelper.openUri(Html161386.this, data)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayName(data)), Toast.LENGTH_SHORT).show();
                }
                lastLoadedUrl = data.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_DIAL, UriIntents.buildIntentUri(UriUtils.getTelUri(data), 5432), R.string.dialer_not_available);
                return true;
            }
            else if (!externalIntentsEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchSchemeIntent(UriIntents.buildIntentUri(data, 5432), scheme);
                return true;
            }
            else if ("mailto".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriIntents.buildIntentUri(data, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriIntents.buildIntentUri(data, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriIntents.buildIntentUri(data, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriIntents.buildIntentUri(data, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if (!externalIntentsEnabled) { 
                // This asset URL loads in the WebView without being recorded in lastLoadedUrl.
                if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                }
                else if ("about:blank".equalsIgnoreCase(url)) {
                    // Replay the previous external link, or reload the last page in place
                    Uri lastData = Uri.parse(lastLoadedUrl);
                    // The scheme list covers the schemes handled above plus "andromo". An external
                    // last link is sent through handleUrlOverride again; any other is loaded in
                    // the WebView.
                    boolean lastLoadedUrlIsExternal = false;
                    if (lastData != null) {
                        String lastScheme = lastData.getScheme();
                        if ("andromo".equals(lastScheme)
                            || "tel".equals(lastScheme)
                            || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme)
                            || "market".equals(lastScheme)
                            || "vnd.youtube".equals(lastScheme)
                            || "sms".equals(lastScheme)
                            || "smsto".equals(lastScheme)) {
                            lastLoadedUrlIsExternal = true;
                        }
                    }
                    if (lastLoadedUrlIsExternal) {
                        handleUrlOverride(view, lastData);
                    }
                    else {
                        view.loadUrl(lastLoadedUrl);
                    }
                    return true;
                }
                // Any other link loads in the WebView and becomes the URL to replay.
                lastLoadedUrl = url;
                return false;
            }
            else { 
                // Unsupported URIs stay in the WebView; all others are parsed by
                // UriIntents.parseIntentUri and opened outside, and the WebView load is cancelled.
                Uri parsedData = null;
                String parsedUrl = null;
                try {
                    if (UriUtils.isUnsupportedUri(data)) {
                        lastLoadedUrl = url;
                        return false;
                    }

                    parsedData = UriIntents.parseIntentUri(data);
                    parsedUrl = parsedData.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), parsedUrl);
                    }
                    catch (ActivityNotFoundException anfe) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastLoadedUrl = parsedUrl;
                    return true;
                }
                catch (Exception e) {
                    // The toast names the most specific form available: the original if it is
                    // unsupported, the parsed URI if parsing succeeded, else the original.
                    // Returning true still keeps the WebView from loading it.
                    if (UriUtils.isUnsupportedUri(data)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.trimForDisplay(UriUtils.getDisplayName(data))), Toast.LENGTH_SHORT).show();
                        lastLoadedUrl = url;
                    }
                    else if (parsedData != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(parsedData)), Toast.LENGTH_SHORT).show();
                        lastLoadedUrl = parsedUrl;
                    }
                    else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(data)), Toast.LENGTH_SHORT).show();
                        lastLoadedUrl = url;
                    }
                    return true;
                }
            }

        }

    }
    
    protected final void refreshMenuItem() {
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up
        // to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // If a load began before the menu existed, pageLoading brings the indicator in line here.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            refreshMenuItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // Loading currentUrl rather than reload() matters after a load error, when the
                    // WebView itself shows about:blank.
                    if (currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    }
                    else {
                        webView.reload();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // WebView.onPause and onResume are called by reflection; a missing method or a failed call
        // is ignored, so the lifecycle carries on.
        invokeWebViewMethod("onPause");
        
        // Cookie syncing stops while paused and restarts in onResume.
        CookieSyncManager.getInstance().stopSync();
        
        resumed = false;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView may already be null after onRenderProcessGone.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        
        invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();
        
        resumed = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        
        	AdHelper.loadBanner(
		        this,
		        findViewById(R.id.contentAdLayout),
		        AdConfig.Placement.CONTENT);
        
    }
    
    /**
     * Looks up a public no-argument WebView method by name and calls it; lookup, access and
     * invocation failures are swallowed.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                java.lang.reflect.Method m = WebView.class.getMethod(name);
                m.invoke(webView);
            }
            catch (NoSuchMethodException nsme) {
            }
            catch (IllegalAccessException iae) {
            }
            catch (InvocationTargetException ite) {
            }
        }
    }
}
