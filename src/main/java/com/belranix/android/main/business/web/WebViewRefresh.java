/*
 * Declares an empty public class with no fields or methods.
 */
package com.belranix.android.main.business.web;

public class WebViewRefresh {
}
