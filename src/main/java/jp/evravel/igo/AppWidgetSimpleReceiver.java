/*
 * Keeps a small widget showing how many of the member's games are in progress. updateWidgetView
 * starts an UpdateWidgetTask for each intent. Its doInBackground changes the inherited playList on
 * refresh, add or remove actions, in the same way as the normal widget. Its onPostExecute writes
 * only the count, or "-" when no member is logged in, and pushes remoteViews to appWidgetManager
 * for componentName.
 */
package jp.evravel.igo;

import android.content.Intent;

import java.util.ArrayList;

import jp.evravel.annotations.Widget;
import jp.evravel.app.DgAppWidgetReceiver;
import jp.evravel.app.DgAppWidgetUpdater;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgPlayItemIgo;
import jp.evravel.app.DgPlayListItem;
import jp.evravel.app.DgPlayListItemIgo;

@Widget(
    provider = "jp.evravel.igo.AppWidgetSimpleProvider",
    layout = "widgetsimple"
)
public class AppWidgetSimpleReceiver extends DgAppWidgetReceiver {
    /**
     * Moves the work to an AsyncTask so that the network reload on refresh stays off the calling
     * thread. A failure to start is only logged.
     */
    protected void updateWidgetView(Intent intent) {
        try {
            UpdateWidgetTask task;

            task = new UpdateWidgetTask();
            task.execute(intent);
        } catch (Exception e) {
            DgException.err(e, null);
        }
    }

    /**
     * doInBackground edits and returns the list; onPostExecute runs on the UI thread with that
     * result.
     */
    class UpdateWidgetTask extends DgAppWidgetUpdater {
        /**
         * Each action string is compared independently, and an unmatched action returns playList
         * unchanged. Exceptions, such as add or remove while playList is null, are logged and
         * playList is still returned.
         */
        protected ArrayList<DgListItem> doInBackground(Intent... params) {
            Intent intent;
            String action;
            DgPlayItemIgo playitem;
            DgPlayListItem playlistitem;
            String play_id;
            boolean exist;

            try {
                intent = params[0];

                action = intent.getAction();

                // Refresh reloads the member's own-turn games through getList. Without a member_id
                // the list is left empty, or null if it was null.
                if (action.equals(context.getResources().getString(R.string.appwidget_play_refresh))) {
                    if (playList != null) {
                        // A new list: the one an earlier task handed to onPostExecute, shared by
                        // both widgets, is not emptied under it.
                        playList = new ArrayList<DgListItem>();
                    }

                    if (member_id != null) {
                        DgPlayListItemIgo item = new DgPlayListItemIgo();
                        item.member_id = member_id;
                        item.turn = "my";
                        item.end = "";
                        item.limit = "";
                        playList = item.getList();
                    }
                }

                if (action.equals(context.getResources().getString(R.string.appwidget_play_add))) {
                    // Adds a game only when no entry already has its play_id. For example, with A
                    // and B listed, adding B changes nothing, while adding C makes the count 3.
                    playitem = (DgPlayItemIgo) intent.getExtras().get("playitem");

                    exist = false;
                    for (int i = 0; i < playList.size(); i++) {
                        playlistitem = (DgPlayListItem) playList.get(i);
                        if (playlistitem.play_id.equals(playitem.play_id)) {
                            exist = true;
                            break;
                        }
                    }

                    if (exist == false) {
                        // The copy keeps every entry a DgPlayListItemIgo, matching the list used
                        // by the normal widget.
                        DgPlayListItemIgo addItem = new DgPlayListItemIgo();
                        addItem.play_id          = playitem.play_id;
                        addItem.black_id         = playitem.black_id;
                        addItem.black_facebook_id= playitem.black_facebook_id;
                        addItem.black_name       = playitem.black_name;
                        addItem.white_id         = playitem.white_id;
                        addItem.white_facebook_id= playitem.white_facebook_id;
                        addItem.white_name       = playitem.white_name;
                        addItem.tesu             = playitem.tesu;
                        addItem.update_date      = playitem.update_date;
                        addItem.handicap         = playitem.handicap;
                        addItem.ban_size         = playitem.ban_size;

                        playList.add(addItem);
                    }
                }

                if (action.equals(context.getResources().getString(R.string.appwidget_play_remove))) {
                    // Removes only the first matching play_id, so the count drops by at most one
                    // per intent.
                    play_id = intent.getExtras().getString("play_id");

                    for (int i = 0; i < playList.size(); i++) {
                        playlistitem = (DgPlayListItem) playList.get(i);
                        if (playlistitem.play_id.equals(play_id)) {
                            playList.remove(i);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                DgException.err(e, null);
            }

            return playList;
        }

        /**
         * A null list with a member set leaves the previous count in place; only the push below
         * happens.
         */
        protected void onPostExecute(ArrayList<DgListItem> playList) {
            try {
                if (member_id != null) {
                    if (playList != null) {
                        int playcount;
                        playcount = playList.size();
                        remoteViews.setTextViewText(R.id.playcount, Integer.toString(playcount));
                    }
                } else {
                    remoteViews.setTextViewText(R.id.playcount, "-");
                }

                // Skipped if anything above threw, leaving the widget as it was.
                appWidgetManager.updateAppWidget(componentName, remoteViews);
            } catch (Exception e) {
                DgException.err(e, null);
            }
        }
    }
}
