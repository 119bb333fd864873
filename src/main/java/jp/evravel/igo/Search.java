/*
 * An activity with no behaviour beyond what DgActivity provides.
 */
package jp.evravel.igo;

import jp.evravel.app.DgActivity;

public class Search extends DgActivity
{
}
