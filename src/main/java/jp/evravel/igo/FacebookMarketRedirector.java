/*
 * Market redirector for the Facebook app; its package name and market details id match.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMarketRedirector;

@Title
@jp.evravel.annotations.Package(name = "com.facebook.katana")
@Url(scheme = "market", host = "", path = "details?id=com.facebook.katana")
public class FacebookMarketRedirector extends DgMarketRedirector {

}
