/*
 * Keeps a widget showing the member's games in progress and their latest opponent.
 * updateWidgetView starts an UpdateWidgetTask for each incoming intent. Its doInBackground edits
 * the inherited playList according to the intent's action: refresh reloads it, add appends a game,
 * remove drops one. Its onPostExecute then writes the count, the panel visibility and the last
 * game's details into remoteViews and pushes them. It also starts an UpdateWidgetImageTask, which
 * fetches the opponent's picture and pushes the same remoteViews a second time. Both tasks share
 * the inherited remoteViews, appWidgetManager and componentName.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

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
    provider = "jp.evravel.igo.AppWidgetNormalProvider",
    layout = "widgetnormal"
)
public class AppWidgetNormalReceiver extends DgAppWidgetReceiver {
    /**
     * Runs the list work on an AsyncTask rather than on the calling thread, because the refresh
     * path calls getList. If the task cannot be started, the error is logged and the widget keeps
     * whatever it last showed.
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
     * Takes one facebook id, loads the bitmap in the background through getBitmapFromUrl, and sets
     * it on R.id.picture. An AsyncTask runs only once, so each update needs a new instance.
     */
    class UpdateWidgetImageTask extends AsyncTask<String, String, Bitmap> {
        protected Bitmap doInBackground(String... params) {
            Bitmap picture;
            String facebook_id;

            // Starts as null so that a failed download returns null, and onPostExecute then passes
            // null to setImageViewBitmap.
            picture = null;

            try {
                facebook_id = params[0];

                picture = getBitmapFromUrl(facebook_id);
            } catch (Exception e) {
                DgException.err(e, null);
            }

            return picture;
        }

        protected void onPostExecute(Bitmap picture) {
            try {
                // Runs on the UI thread after the download. Because it pushes the whole shared
                // remoteViews, the texts set by UpdateWidgetTask are sent again along with the
                // picture.
                remoteViews.setImageViewBitmap(R.id.picture, picture);
                appWidgetManager.updateAppWidget(componentName, remoteViews);
            } catch (Exception e) {
                DgException.err(e, null);
            }
        }
    }

    /**
     * Splits the work in two: doInBackground changes the list, and onPostExecute, on the UI
     * thread, renders the list it returns.
     */
    class UpdateWidgetTask extends DgAppWidgetUpdater {
        /**
         * Each of the three action strings is tested on its own, so an action that matches none of
         * them returns playList unchanged. Any exception is logged and the current playList is
         * still returned. This includes a null action, or add or remove arriving while playList is
         * null.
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

                // On refresh the list is reloaded through getList, filtered to the member's own
                // turn ("my") with empty end and limit. If member_id is null, playList stays the
                // fresh empty list, or stays null if it was null.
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
                    // The extra "playitem" must be a DgPlayItemIgo, and the scan is a linear
                    // dedupe by play_id. For example, with games A and B listed, an incoming B
                    // adds nothing. An incoming C is appended at the end and becomes the game
                    // onPostExecute displays.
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
                        // Copies the fields into a DgPlayListItemIgo so that every list entry has
                        // the type onPostExecute casts to.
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
                    // Only the first entry with a matching play_id is removed. An unknown or null
                    // id leaves the list as it is.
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
         * Chooses among three states. With no member_id, the nologin panel shows with "-" as the
         * count. With an empty list, the noplaying panel shows with count 0. Otherwise the playing
         * panel shows the last entry. A null list with a member set only re-pushes the current
         * views.
         */
        protected void onPostExecute(ArrayList<DgListItem> playList) {
            try {
                if (member_id != null) {
                    if (playList != null) {
                        DgPlayListItemIgo playlistitem;
                        int playcount;
                        UpdateWidgetImageTask updateWidgetImageTask;

                        playlistitem = new DgPlayListItemIgo();

                        // A new image task is made on every render, because one AsyncTask instance
                        // cannot be executed twice.
                        updateWidgetImageTask = new UpdateWidgetImageTask();

                        playcount = playList.size();
                        remoteViews.setTextViewText(R.id.playcount, Integer.toString(playcount));

                        if (playList.size() > 0) {
                            remoteViews.setViewVisibility(R.id.playing, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.noplaying, View.GONE);
                            remoteViews.setViewVisibility(R.id.nologin, View.GONE);

                            // Shows the last entry, which after an add is the game just appended.
                            playlistitem = (DgPlayListItemIgo) playList.get(playList.size() - 1);

                            // The opponent is the other colour: a member playing black sees
                            // white's picture and name, and the reverse. If the member matches
                            // neither id, the name and picture keep their previous values.
                            if (member_id.equals(playlistitem.black_id)) {
                                updateWidgetImageTask.execute(playlistitem.white_facebook_id);
                                remoteViews.setTextViewText(R.id.name, playlistitem.white_name);
                            }

                            if (member_id.equals(playlistitem.white_id)) {
                                updateWidgetImageTask.execute(playlistitem.black_facebook_id);
                                remoteViews.setTextViewText(R.id.name, playlistitem.black_name);
                            }

                            // The move count is wrapped in brackets, so "42" shows as "(42)".
                            remoteViews.setTextViewText(R.id.tesu, "(" + playlistitem.tesu + ")");
                            remoteViews.setTextViewText(R.id.update_date, playlistitem.update_date);
                            // Maps the handicap code to a label: "0" gives 互い先, "1" gives 先, "2"
                            // to "9" give N子局, and anything else gives blank. A null handicap
                            // throws, the catch logs it, and the final push is skipped.
                            if (playlistitem.handicap.equals("0")) {
                                remoteViews.setTextViewText(R.id.handicap, "互い先");
                            } else if (playlistitem.handicap.equals("1")) {
                                remoteViews.setTextViewText(R.id.handicap, "先");
                            } else if (playlistitem.handicap.equals("2")) {
                                remoteViews.setTextViewText(R.id.handicap, "2子局");
                            } else if (playlistitem.handicap.equals("3")) {
                                remoteViews.setTextViewText(R.id.handicap, "3子局");
                            } else if (playlistitem.handicap.equals("4")) {
                                remoteViews.setTextViewText(R.id.handicap, "4子局");
                            } else if (playlistitem.handicap.equals("5")) {
                                remoteViews.setTextViewText(R.id.handicap, "5子局");
                            } else if (playlistitem.handicap.equals("6")) {
                                remoteViews.setTextViewText(R.id.handicap, "6子局");
                            } else if (playlistitem.handicap.equals("7")) {
                                remoteViews.setTextViewText(R.id.handicap, "7子局");
                            } else if (playlistitem.handicap.equals("8")) {
                                remoteViews.setTextViewText(R.id.handicap, "8子局");
                            } else if (playlistitem.handicap.equals("9")) {
                                remoteViews.setTextViewText(R.id.handicap, "9子局");
                            } else {
                                remoteViews.setTextViewText(R.id.handicap, "");
                            }

                            // Cleared first so that a label from an earlier game does not stay
                            // behind. Only "9" and "13" get a label; "19" and any other value stay
                            // blank.
                            remoteViews.setTextViewText(R.id.ban_size, "");
                            if (playlistitem.ban_size.equals("9")) {
                                remoteViews.setTextViewText(R.id.ban_size, "9路");
                            }
                            if (playlistitem.ban_size.equals("13")) {
                                remoteViews.setTextViewText(R.id.ban_size, "13路"); 
                            }
                            if (playlistitem.ban_size.equals("19")) {
                                remoteViews.setTextViewText(R.id.ban_size, "");
                            }
                        } else {
                            // The count of 0 was already written above, so only the panels switch
                            // here.
                            remoteViews.setViewVisibility(R.id.playing, View.GONE);
                            remoteViews.setViewVisibility(R.id.noplaying, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.nologin, View.GONE);
                        }
                    }
                } else {
                    // With no member, "-" replaces the count and only the login prompt panel is
                    // visible.
                    remoteViews.setTextViewText(R.id.playcount, "-");
                    remoteViews.setViewVisibility(R.id.playing, View.GONE);
                    remoteViews.setViewVisibility(R.id.noplaying, View.GONE);
                    remoteViews.setViewVisibility(R.id.nologin, View.VISIBLE);
                }

                // Runs after every branch, but an exception thrown earlier in the try skips it.
                appWidgetManager.updateAppWidget(componentName, remoteViews);
            } catch (Exception e) {
                DgException.err(e, null);
            }
        }
    }
}
