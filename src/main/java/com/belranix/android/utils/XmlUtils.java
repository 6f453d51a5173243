/*
 * Builds a flat <xml> document from key/value pairs, and parses a flat document back into a map of
 * the text of each root child.
 */
package com.belranix.android.utils;

import android.util.Xml;

import com.belranix.android.main.bean.KeyValueMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Xml工具类
 */
public class XmlUtils {
    /**
     * 生成 <xml><k>v</k>...</xml>
     */
    public static String toXml(List<KeyValueMap> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (KeyValueMap param : params) {
            // Keys are written as element names without escaping, so each must already be a valid
            // XML name.
            sb.append('<').append(param.getKey()).append('>');
            sb.append(escape(param.getValue()));
            sb.append("</").append(param.getKey()).append('>');
        }
        sb.append("</xml>");
        return sb.toString();
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        // & is replaced first, so the entities added for < and > are not escaped twice. Quotes are
        // left alone, which is allowed in text content.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * 解析根节点下各子节点的文本,出错返回null
     */
    public static Map<String, String> decodeXml(String xml) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            // A null xml makes this throw, and the catch below turns that into null.
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // 深度2为根节点的子节点
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    String name = parser.getName();
                    // nextText moves past the end tag. A child that contains nested elements makes
                    // it throw, so the whole parse returns null. A repeated child name keeps the
                    // last text.
                    map.put(name, parser.nextText());
                }
                event = parser.next();
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
