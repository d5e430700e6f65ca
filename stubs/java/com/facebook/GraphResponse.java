// Stands in for the Facebook Android SDK 4.x GraphResponse (not served by any registry).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
	private final JSONObject body;

	GraphResponse(JSONObject body) {
		this.body = body;
	}

	@Override
	public String toString() {
		return "{Response: " + body + "}";
	}
}
