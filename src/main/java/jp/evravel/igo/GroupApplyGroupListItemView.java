/*
 * Row view for the group search list whose select button is wired on each layout pass. On click it
 * hands the row's tagged group item to dispatchItemSelected of the DgListView that is this row's
 * direct parent.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgView;

/**
 * 団体戦申し込み組選択リストアイテム
 */
public class GroupApplyGroupListItemView extends DgView {
    private Context context;
    private Button select;

    /**
     * コンストラクタ
     *
     * @param context
     */
    public GroupApplyGroupListItemView(Context context) {
        super(context);
        this.context = context;
    }

    public GroupApplyGroupListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);
            // 組選択ボタン
            select = (Button) findViewById(R.id.selectgroup);
            // onLayout repeats, so the listener is simply replaced each time; layouts without the
            // button are skipped.
            if (select != null) {
                select.setOnClickListener(new SelectGroupClickListener());
            }
        } catch (Exception e) {
            DgException.err(e, context);
        }
    }

    // 組選択ボタン
    class SelectGroupClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // The tag is the DgGroupListItemIgo that GroupApplyGroupListAdapter.getView set
                // for this row.
                DgGroupListItemIgo item = (DgGroupListItemIgo) v.getTag();
                // The cast requires the row to be a direct child of a DgListView; otherwise the
                // exception goes to DgException.
                DgListView listView = (DgListView) getParent();
                listView.dispatchItemSelected(item);
            } catch (Exception e) {
                DgException.err(e, context);
            }
        }
    }

    ;
}
