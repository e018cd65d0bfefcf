package com.garvimex.mobile.lib.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
