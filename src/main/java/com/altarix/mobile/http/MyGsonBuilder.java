/*
 * Builds a Gson with default settings; each call returns a new instance.
 */
package com.altarix.mobile.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson for the server's JSON: field names map to JSON keys as written.
 */
public class MyGsonBuilder {

	public Gson createGson() {
		return new GsonBuilder().create();
	}
}
