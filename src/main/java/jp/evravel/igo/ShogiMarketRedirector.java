/*
 * Market redirector set up by annotations to open the details page for the jp.evravel.shogi
 * package, inheriting all behavior.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMarketRedirector;

@jp.evravel.annotations.Package(
        name = "jp.evravel.shogi")
@Title
@Url(
        scheme = "market",
        host = "",
        path = "details?id=jp.evravel.shogi")
public class ShogiMarketRedirector extends DgMarketRedirector {

}
