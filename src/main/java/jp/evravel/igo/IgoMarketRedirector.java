/*
 * Declares only by annotations a market details link for package jp.evravel.igo. Behaviour is
 * inherited.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMarketRedirector;

@Title
@jp.evravel.annotations.Package(name = "jp.evravel.igo")
@Url(scheme = "market", host = "", path = "details?id=jp.evravel.igo")
public class IgoMarketRedirector extends DgMarketRedirector {
}
