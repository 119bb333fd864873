/*
 * Go play item that adds nothing to DgPlayItemIgo except its URL path and "play" tag annotations.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgPlayItemIgo;

@Url(scheme = "http", host = "evravel.jp", path = "/evravel/igo/play")
@Tag(name = "play")
public class PlayItem extends DgPlayItemIgo
{
}
