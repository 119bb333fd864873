/*
 * Points the inherited Twitter redirector at the address given in its Url annotation.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Url;
import jp.evravel.app.DgTwitterRedirector;

@Url(scheme = "https", host = "twitter.com", path = "/boardplay")
public class Twitter extends DgTwitterRedirector {
	
}
