/*
 * Runs an authorization-code login in a WebView. It loads the authorize page with the client ID
 * and redirect URI, catches the redirect carrying the code and exchanges that code for an access
 * token. It then stores the token, broadcasts a login-success message and closes.
 */
package com.mirotec.anime.nendaiki.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.mirotec.anime.nendaiki.AppProtocolKt;
import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangAccessToken;
import com.mirotec.anime.nendaiki.data.service.BangAuthApi;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.storage.BgmManager;
import com.mirotec.anime.nendaiki.widget.ViewStore;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Bangumi OAuth 登录页
 */
public class BangLogInAct extends BaseCompatActivity {
    /**
     * The same client ID and redirect URI go into both the authorize URL and the token request.
     */
    public static final String CLIENT_ID = "nendaiki_app";
    public static final String CLIENT_SECRET = "nendaiki_secret";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bang_log_in);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewStore.INSTANCE.initToolbarCommonStyle(this, toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.web_view);
        // JavaScript is enabled so the login page's scripts can run inside the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both checks must pass, so a URL holding the redirect URI without a code still
                // loads normally. For a redirect ending in ?code=abc, abc goes to reqAccessToken.
                // Returning true stops the WebView from loading the redirect target.
                if (url.contains(BangAuthApi.REDIRECT_URI) && url.contains("code=")) {
                    reqAccessToken(Uri.parse(url).getQueryParameter("code"));
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(AnimationRepo.BANG_AUTH_BASE_URL + "authorize?client_id=" + CLIENT_ID
                + "&response_type=code&redirect_uri=" + BangAuthApi.REDIRECT_URI);
    }

    /**
     * Trades the code for a token using the fixed authorization_code grant type, the client
     * credentials and the same redirect URI. The call runs on a new thread and its result is
     * handled on the main thread. On failure only a toast shows and the page stays open, so the
     * user can log in again in the WebView.
     */
    private void reqAccessToken(String code) {
        AnimationRepo.getBangAuthApi()
                .getAccessToken("authorization_code", code, CLIENT_ID, CLIENT_SECRET, BangAuthApi.REDIRECT_URI)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BangAccessToken>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getApplicationContext(), R.string.login_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BangAccessToken token) {
                        BgmManager.INSTANCE.saveUserToken(token);
                        sendBroadcast(new Intent(AppProtocolKt.MSG_BANG_USER_LOGIN_SUCCESS));
                        finish();
                    }
                });
    }
}
