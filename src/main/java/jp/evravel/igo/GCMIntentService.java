/*
 * Empty subclass of DgGCMIntentService; every behavior is inherited unchanged.
 */
package jp.evravel.igo;

import jp.evravel.app.DgGCMIntentService;

public class GCMIntentService extends DgGCMIntentService
{
}
