/*
 * Row view for the free-match application list whose cancel button sends a cancel request for that
 * row's application on a background thread. The server's reply text chooses the message shown.
 * After the request, whatever the outcome, the activity's applylist is cleared and reloaded on the
 * UI thread for the item's apply_id. When no member is logged in, the click calls doLogin instead.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupApplyListItemIgo;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.app.DgView;
import jp.evravel.net.Http;

/**
 * 自由対局申込リストアイテム
 */
public class GroupApplyFreeListItemView extends DgView {
    private Context context;
    private Button applycancel;

    /**
     * コンストラクタ
     *
     * @param context
     */
    public GroupApplyFreeListItemView(Context context) {
        super(context);
        this.context = context;
    }

    public GroupApplyFreeListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);
            // 申込取り消しボタン
            applycancel = (Button) findViewById(R.id.applycancel);
            if (applycancel != null) {
                applycancel.setOnClickListener(new ApplyCancelClickListener());
            }
        } catch (Exception e) {
            DgException.err(e, context);
        }
    }

    // 申込取り消しボタン
    class ApplyCancelClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // Assumes the row lives in a DgActivity, which is needed for findViewById,
                // runOnUiThread and doLogin.
                final DgActivity context = (DgActivity) GroupApplyFreeListItemView.this.context;
                final GroupApplyFreeListView applylist = (GroupApplyFreeListView) context.findViewById(R.id.applylist);
                // The tag is the item set by GroupApplyFreeListAdapter.getView for this row.
                final DgGroupApplyListItemIgo item = (DgGroupApplyListItemIgo) v.getTag();
                if (DgActivity.member_id != null) {
                    Thread thread = new Thread(new Runnable() {
                        String req, res;

                        @Override
                        public void run() {
                            try {
                                // The dialog opens before the request and is dismissed in finally,
                                // whether the request succeeds or fails.
                                DgProgressDialog.show(context, "団体戦申し込み取消中...");
                                req = "http://boardplay.example/boardplay/igo/groupapplycancel?id=" + item.id;
                                // The response bytes are decoded with the platform default
                                // charset; "OK" means success, "NG" means failure, and any other
                                // text is shown as it stands.
                                res = new String(new Http().http2data(req));
                                if (res.equals("OK")) {
                                    DgMessage.show(context, "取り消しました");
                                } else if (res.equals("NG")) {
                                    DgMessage.show(context, "取り消しに失敗しました");
                                } else DgMessage.show(context, res);
                            } catch (Exception e) {
                                DgMessage.show(context, "取消に失敗しました");
                            } finally {
                                DgProgressDialog.dismiss(context);
                                // Refreshing the list touches views, so it is posted to the UI
                                // thread rather than run on this worker thread.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        applylist.clearListView();
                                        // The list reloads for the cancelled item's apply_id, so
                                        // the list reflects the cancellation.
                                        applylist.group_id = item.apply_id;
                                        applylist.disp();
                                    }
                                });
                            }
                        }
                    });
                    thread.start();
                } else {
                    context.doLogin();
                }
            } catch (Exception e) {
                DgException.err(e, GroupApplyFreeListItemView.this.context);
            }
        }
    };
}
