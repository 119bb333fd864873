/*
 * Menu list view configured only by annotations, which name its endpoint, tag, menu adapter and
 * menu item classes. TournamentMenu sets member_id on it and calls disp(). Both constructors only
 * delegate to DgMenuListView.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMenuListView;

@Url(scheme = "http", host = "games.example", path = "/games/igo/tournamentmenu")
@Tag(name = "menu")
@Adapter(className = "jp.evravel.app.DgMenuListAdapter")
@Item(className = "jp.evravel.app.DgMenuListItem")
public class TournamentMenuListView extends DgMenuListView {

    public TournamentMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TournamentMenuListView(Context context) {
        super(context);
    }
}
