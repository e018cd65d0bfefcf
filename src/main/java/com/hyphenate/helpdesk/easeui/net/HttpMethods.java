/*
 * Base URL constants; Retrofit resolves relative request paths against BASE_URL_API.
 */
package com.hyphenate.helpdesk.easeui.net;

public class HttpMethods {

  public static final String BASE_URL = "https://api.service.example/";
  public static final String BASE_URL_API = BASE_URL + "api/";

}
