// Stand-in for the Facebook Android SDK 3 Graph model (GraphObject): a JSON answer of a Graph
// request; not the real library.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	JSONObject getInnerJSONObject();
}
