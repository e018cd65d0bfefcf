/*
 * Defers web permission requests from whitelisted origins. onPermissionRequest stores the request
 * and asks AutographWebActivity to check its own permissions, and resolvePermissionRequest later
 * grants the stored request if its origin passes the whitelist. JavaScript confirm dialogs are
 * accepted without showing anything, while prompts keep the default behaviour.
 */
package app.webview;

import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.privabex.trwuliu.driver.business.sign.autograph.AutographWebActivity;

public class AutographChromeClient extends WebChromeClient {
    /**
     * Set only in onPermissionRequest, and granting it does not reset it.
     */
    private PermissionRequest pendingRequest;
    private WebView webView;
    private AutographWebActivity activity;

    public AutographChromeClient(AutographWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Does anything only above API level 21. With a stored request whose origin passes the
     * whitelist, it grants every resource the page asked for; with no stored request and a WebView
     * set, it steps back in history if possible.
     */
    public void resolvePermissionRequest() {
        if(Build.VERSION.SDK_INT>21) {
            if(pendingRequest!=null&&pendingRequest.getOrigin()!=null) {
                // The origin is checked here a second time, as well as when the request was
                // stored.
                if(OriginWhitelist.getInstance().isAllowed(pendingRequest.getOrigin().toString())) {
                    // grant the permission request
                    pendingRequest.grant(pendingRequest.getResources());
                    pendingRequest.getOrigin();
                }
            } else if(pendingRequest==null&&webView!=null) {
                // no pending request: navigate back
                if(webView.canGoBack()){webView.goBack();}
            }
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // always confirm
        result.confirm();
        // Returning true tells the WebView the dialog was handled, so no native dialog appears and
        // the page's confirm() receives true.
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Prompts fall through to the default WebChromeClient handling.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Requests that are null, have no origin, or come from an origin outside the whitelist are
        // neither stored nor answered here.
        if (request != null && request.getOrigin() != null && OriginWhitelist.getInstance().isAllowed(request.getOrigin().toString())) {
            // keep the request until the activity has checked its permissions
            pendingRequest = request;
            // With a null activity the request stays stored but nothing is asked to check
            // permissions.
            if (activity != null) {
                activity.checkPermission();
            }
        }
    }
}
