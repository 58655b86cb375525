/*
 * A dialog with no title that shows a web page in the WebView of the web_dialog layout, over a
 * transparent window background. Load errors appear as a short toast. A JavascriptBridge built on
 * the owning activity is exposed to page scripts under the name "Android". All setup happens in
 * onCreate, which runs when the dialog is first shown, so the constructor's url is loaded only
 * then.
 */
package app.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.rodah.ksanumba.R;

import app.util.JavascriptBridge;

public class WebDialog extends AppCompatDialog {

    public WebView webView;
    public Activity activity;
    public String url;
    public JavascriptBridge javascriptBridge;

    public WebDialog(Activity context, String url) {
        super(context);
        this.activity = context;
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_dialog);

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Both overloads end here, so every load error shows the WebView's description
                // text as a short toast.
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            // WebView calls this overload on API 23 and above for any failed resource, not only
            // the main page.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Forward to the older overload
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });

        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);

        javascriptBridge = new JavascriptBridge(activity);
        // Page scripts reach the bridge as window.Android. From API 17 on, only its methods marked
        // @JavascriptInterface can be called.
        webView.addJavascriptInterface(javascriptBridge, "Android");

        Window window = getWindow();
        window.setGravity(Gravity.NO_GRAVITY);
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
