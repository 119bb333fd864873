/*
 * Facebook redirector declaring an fb page address plus a second https address.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Url;
import jp.evravel.app.DgFacebookRedirector;

@Url(scheme = "fb", host = "page", path = "/FACEBOOK_PAGE_ID", schema2 = "https", host2 = "www.facebook.com", path2 = "/examplepage")
public class Facebook extends DgFacebookRedirector {

}
