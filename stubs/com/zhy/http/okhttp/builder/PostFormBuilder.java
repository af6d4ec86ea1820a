package com.zhy.http.okhttp.builder;

import builder.FormBuilder;

/**
 * Part of the okhttputils stand-in (the library can't be had here): the public name of the POST
 * form builder.
 */
public class PostFormBuilder extends FormBuilder {
}
