/*
 * Market redirector configured by annotations: a package name and a market details address
 * carrying that same package id.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMarketRedirector;

@Title
@jp.evravel.annotations.Package(name = "jp.evravel.chess")
@Url(scheme = "market", host = "", path = "details?id=jp.evravel.chess")
public class ChessMarketRedirector extends DgMarketRedirector {

}
