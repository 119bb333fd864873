// Stand-in for the Facebook Android SDK 3 Graph request API (RequestAsyncTask): sends its
// Requests on a background thread, then calls each Request's callback on the UI thread.
// Not the real library.
package com.facebook;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestAsyncTask extends AsyncTask<Void, Void, List<Response>> {
	private final List<Request> requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests != null ? Arrays.asList(requests.clone()) : new ArrayList<Request>();
	}

	public final List<Request> getRequests() {
		return requests;
	}

	@Override
	protected List<Response> doInBackground(Void... unused) {
		List<Response> responses = new ArrayList<Response>();
		for (Request request : requests) {
			responses.add(request.executeAndWait());
		}
		return responses;
	}

	@Override
	protected void onPostExecute(List<Response> responses) {
		for (int i = 0; i < responses.size(); i++) {
			Request.Callback callback = requests.get(i).getCallback();
			if (callback != null) {
				callback.onCompleted(responses.get(i));
			}
		}
	}
}
