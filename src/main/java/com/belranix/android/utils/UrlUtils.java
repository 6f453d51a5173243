/*
 * Parses a URL once in the constructor and keeps only the host. The host is set only for an http
 * or https URI with a non-empty host, and isValidUrl and getHost both read that one field.
 */
package com.belranix.android.utils;

import java.net.URI;

/**
 * Url解析类
 */
public class UrlUtils {
    private String host = null;

    public UrlUtils(String url) {
        if (url == null) {
            return;
        }
        try {
            URI uri = new URI(url.trim());
            String scheme = uri.getScheme();
            if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && uri.getHost() != null && !uri.getHost().isEmpty()) {
                host = uri.getHost();
            }
        } catch (Exception e) {
            // Syntax errors, such as a space inside the URL, leave the object invalid.
            host = null;
        }
    }

    /**
     * 是否为合法的http/https地址
     */
    public boolean isValidUrl() {
        return host != null;
    }

    /**
     * 主机名,不合法时返回null
     */
    public String getHost() {
        return host;
    }
}
