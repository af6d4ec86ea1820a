package com.zhy.http.okhttp.callback;

import callback.RequestHandler;

/**
 * Part of the okhttputils stand-in (the library can't be had here): a request's callback; see
 * callback.RequestHandler for the order of the calls.
 */
public abstract class Callback<T> extends RequestHandler<T> {
}
