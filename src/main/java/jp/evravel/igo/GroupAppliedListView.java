/*
 * Declares the list of received group-match applications. The class annotations give DgListView
 * its HTTP source, the adapter and item classes, and a tag name. Callers set group_id and then
 * call disp() to load or reload it.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgListView;

/**
 * The scheme, host and path name the groupappliedlist endpoint. The adapter and item annotations
 * name GroupAppliedListAdapter and DgGroupApplyListItemIgo by class name, so renaming those
 * classes means updating these strings.
 */
@Url(scheme = "http", host = "app.example", path = "/play/igo/groupappliedlist")
@Adapter(className = "jp.evravel.igo.GroupAppliedListAdapter")
@Item(className = "jp.evravel.app.DgGroupApplyListItemIgo")
@Tag(name = "groupapply")
public class GroupAppliedListView extends DgListView {
  @Param  public  String group_id;

  public GroupAppliedListView(Context context) {
    super(context);
  }

  public GroupAppliedListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
