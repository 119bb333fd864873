/*
 * List view for tournament results. It exposes member_id to the DgListView base as a parameter,
 * and both constructors simply delegate to it.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Param;

public class DgTournamentResultListView extends DgListView {

	@Param
    public String member_id;

    public DgTournamentResultListView(Context context) {
        super(context);
    }

    public DgTournamentResultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
