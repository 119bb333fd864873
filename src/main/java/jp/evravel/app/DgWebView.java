package jp.evravel.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.evravel.annotations.Url;

public class DgWebView extends DgActivity {

    private WebView webView;

    protected String url = null;

    public DgWebView() {
        try {
            final Url url = getClass().getAnnotation(Url.class);
            if (url != null) {
                this.url = url.scheme() + "://" + url.host() + url.path();
            }
        } catch (Exception ex) {
            DgException.err(ex, this);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            webView = new WebView(this);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSaveFormData(true);
            settings.setSavePassword(true);
            settings.setSupportZoom(true);
            settings.setPluginsEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setScrollbarFadingEnabled(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            // Returning false from shouldOverrideUrlLoading keeps every link inside this WebView
            // instead of handing it to another app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    DgProgressDialog.show(DgWebView.this, "読み込み中...");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    DgProgressDialog.dismiss(DgWebView.this);
                }

                // A load error closes the progress dialog opened in onPageStarted and shows a
                // communication error message.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl) {
                    DgProgressDialog.dismiss(DgWebView.this);
                    DgMessage.show(DgWebView.this, "通信エラーです");
                }

            });
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // The download runs on its own thread, so the HTTP transfer and file write are
                    // kept off the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DgProgressDialog.show(DgWebView.this, "ダウンロード中...");
                                URL u = new URL(url);
                                HttpURLConnection con = (HttpURLConnection) u.openConnection();
                                con.setRequestMethod("GET");
                                con.setDoOutput(false);
                                con.connect();
                                InputStream is = con.getInputStream();
                                String path = getExternalCacheDir() + "/apdroid/";
                                // The file name is the text after the last slash of the URL, e.g.
                                // ".../files/app.apk" gives "app.apk". It is saved under the
                                // external cache directory in the apdroid folder, which mkdirs
                                // creates when missing.
                                String fileName = url.substring(url.lastIndexOf('/') + 1);
                                File dir = new File(path);
                                dir.mkdirs();
                                File outputFile = new File(dir, fileName);
                                FileOutputStream fos = new FileOutputStream(outputFile);
                                int len = 0;
                                byte buffer[] = new byte[1024];
                                // Copies the response in 1024-byte chunks until read returns -1 at
                                // the end of the stream.
                                while ((len = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                                fos.close();
                                is.close();
                                // ダウンロードしたAPKのインストール画面を開く
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // Rebuilds the same path used for outputFile, so the installer
                                // intent points at the file just written.
                                String name = getExternalCacheDir() + "/apdroid/" + url.substring(url.lastIndexOf('/') + 1);
                                intent.setDataAndType(Uri.fromFile(new File(name)), "application/vnd.android.package-archive");
                                startActivity(intent);
                            } catch (Exception ex) {
                                DgException.err(ex, DgWebView.this);
                            } finally {
                                // Runs in finally, so the dialog is dismissed whether the download
                                // succeeded or threw.
                                DgProgressDialog.dismiss(DgWebView.this);
                            }
                        }
                    }).start();
                }

            });
            setContentView(webView);
            webView.loadUrl(url);
        } catch (Exception ex) {
            DgException.err(ex, this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            super.onCreateOptionsMenu(menu);
            MenuItem item0 = menu.add(0, 0, 0, "更新");
            MenuItem item1 = menu.add(0, 1, 0, "ブラウザ起動");
            MenuItem item2 = menu.add(0, 2, 0, "情報");
            item0.setIcon(android.R.drawable.ic_menu_rotate);
            item1.setIcon(android.R.drawable.ic_menu_compass);
            item2.setIcon(android.R.drawable.ic_menu_info_details);
        } catch (Exception ex) {
            DgException.err(ex, this);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            super.onOptionsItemSelected(item);
            // Item IDs 0, 1 and 2 match those assigned in onCreateOptionsMenu: reload, open in
            // browser and page information.
            switch (item.getItemId()) {
            case 0:
                webView.reload();
                break;
            case 1:
                if (url != null) {
                    // The browser is opened at the WebView's current address, which may differ
                    // from url after navigation. The null check only requires that an annotated
                    // address existed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl()));
                    startActivity(intent);
                }
                break;
            case 2:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("ページ情報");
                dialog.setMessage("ページタイトル：" + webView.getTitle() + "\nアドレス：" + webView.getUrl());
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.show();
                break;
            }
        } catch (Exception ex) {
            DgException.err(ex, this);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back navigates within the page history while possible. Only when there is no history
        // does the key fall through to the default activity handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
