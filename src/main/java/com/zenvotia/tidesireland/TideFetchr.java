/*
 * Downloads a page over HTTPS and returns its body as one string; getUrl wraps processUrl so
 * callers get an empty string instead of an exception.
 */
package com.zenvotia.tidesireland;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class TideFetchr {

    /**
     * The connection is cast to HttpsURLConnection, so a plain http address fails on the cast;
     * lines are joined with no separator, so the result has no line breaks.
     */
    private String processUrl(String url) throws Exception {
        URL tideURL = new URL(url);
        HttpsURLConnection connection = (HttpsURLConnection) tideURL.openConnection();
        InputStream in = connection.getInputStream();
        InputStreamReader reader = new InputStreamReader(in);
        BufferedReader buffreader = new BufferedReader(reader);
        String line;
        String page = "";

        try {
            while ((line = buffreader.readLine()) != null) {
                page += line;
            }
        } finally {
            buffreader.close();
        }
        return page;
    }

    /**
     * Any failure, network or otherwise, yields an empty string, which the list download then
     * parses as a page with no rows.
     */
    public String getUrl(String url) {
        String tidewebString = "";
        try {
            tidewebString = processUrl(url);
        } catch (Exception e) {
        }
        return tidewebString;
    }

}
