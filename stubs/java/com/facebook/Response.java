// Stand-in for the Facebook Android SDK 3 Graph request API (Response): the outcome of one
// stand-in Request, either a GraphObject or an error; not the real library.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class Response {
	private final GraphObject graphObject;
	private final FacebookRequestError error;

	Response(final JSONObject json, FacebookRequestError error) {
		this.error = error;
		if (json != null && error == null) {
			this.graphObject = new GraphObject() {
				@Override
				public JSONObject getInnerJSONObject() {
					return json;
				}
			};
		} else {
			this.graphObject = null;
		}
	}

	/** Null on success. */
	public final FacebookRequestError getError() {
		return error;
	}

	/** The parsed JSON answer; null when the request failed. */
	public final GraphObject getGraphObject() {
		return graphObject;
	}

	@Override
	public String toString() {
		return "Response{" + (error != null ? error : graphObject.getInnerJSONObject()) + "}";
	}
}
