/*
 * Group search list used by GroupJoin. Its annotations name the server path, the adapter that
 * draws its rows and the item class its rows use, while loading and filtering come from
 * DgGroupListView.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGroupListView;

@Url(scheme="http", host="igo-server.example", path="/games/igo/grouplist")
@Adapter(className="jp.evravel.igo.GroupJoinApplyListAdapter")
@Item(className="jp.evravel.app.DgGroupListItemIgo")
@Tag(name="group")
public class GroupJoinApplyListView extends DgGroupListView {

  public GroupJoinApplyListView(Context context) {
    super(context);
  }
  
  public GroupJoinApplyListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

}
