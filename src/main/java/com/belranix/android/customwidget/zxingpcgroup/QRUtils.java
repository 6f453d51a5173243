/*
 * Accepts a scanned QR result only if it parses as a valid URL whose host matches the main site's
 * host.
 */
package com.belranix.android.customwidget.zxingpcgroup;

import com.belranix.android.common.config.Interface;
import com.belranix.android.utils.UrlUtils;

public class QRUtils {
    /**
     * 有效的二维码扫描结果：为合法url且host与主站host相同
     */
    public static boolean isValidQrResult(String result) {
        UrlUtils resultUrl = new UrlUtils(result);
        if (!resultUrl.isValidUrl()) {
            return false;
        }
        UrlUtils mainURL = new UrlUtils(Interface.MAIN_URL);
        // Uses plain string equality, so subdomains or differently cased hosts are rejected.
        if (!resultUrl.getHost().equals(mainURL.getHost())) {
            return false;
        }
        return true;
    }
}
