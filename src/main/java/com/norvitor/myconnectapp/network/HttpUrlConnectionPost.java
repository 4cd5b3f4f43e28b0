/*
 * Blocking HTTP calls for NetworkCall. Each returns the response body as text, the body of an error
 * status too (the callers read its JSON), and throws on network failure.
 */
package com.norvitor.myconnectapp.network;

import android.net.Uri;

import com.norvitor.myconnectapp.networking.NetworkService;
import com.norvitor.myconnectapp.retrofit.RestApiService;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import okio.Okio;

/**
 * Holds no state: each call opens and closes its own connection, so one instance can serve many
 * calls, but every call blocks its thread until the whole body is read.
 */
public class HttpUrlConnectionPost {

    /**
     * Pass the bare token; send() adds the Bearer prefix itself.
     */
    public String sendHTTP_GET_BAREAR_Data(String url, String token, String domain) throws IOException {
        return send(url, "GET", null, token, domain);
    }

    public String sendHTTP_POST_BAREAR_Data(String url, JSONObject body, String token, String domain) throws IOException {
        return send(url, "POST", body, token, domain);
    }

    public String sendHTTP_DELETE_BAREAR_Data(String url, String token, String domain) throws IOException {
        return send(url, "DELETE", null, token, domain);
    }

    /**
     * Login sends only the domain header, because the token is null.
     */
    public String sendHTTP_POST_BAREAR_Login(String url, JSONObject body, String domain) throws IOException {
        return send(url, "POST", body, null, domain);
    }

    /**
     * No Authorization or domain header is sent, here or in getHTTPData.
     */
    public String sendHTTP_POSTData(String url, JSONObject body) throws IOException {
        return send(url, "POST", body, null, null);
    }

    public String getHTTPData(String url) throws IOException {
        return send(url, "GET", null, null, null);
    }

    /**
     * The method and headers are set before getOutputStream or getResponseCode, because those
     * calls connect, and HttpURLConnection rejects header changes after that.
     */
    private String send(String url, String method, JSONObject body, String token, String domain) throws IOException {
        // as a device's HTTP stack does: what a URL can't hold (a space, say) goes percent-encoded
        HttpURLConnection connection = (HttpURLConnection) new URL(Uri.encode(url, ":/?#[]@!$&'()*+,;=%")).openConnection();
        try {
            connection.setRequestMethod(method);
            if (token != null) {
                connection.setRequestProperty(RestApiService.AUTHORIZATION, "Bearer " + token);
            }
            if (domain != null) {
                connection.setRequestProperty(NetworkService.DOMAIN, domain);
            }
            // GET and DELETE pass null, so they send no body and no Content-Type.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // A status of 400 or above reads the error stream, so a 401 JSON body comes back as
            // text instead of getInputStream throwing an IOException.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            // getErrorStream can be null when the server sent no body; the caller then gets an
            // empty string.
            if (in == null) {
                return "";
            }
            try (InputStream stream = in) {
                // Decodes the body as UTF-8, whatever charset the response header names.
                return Okio.buffer(Okio.source(stream)).readUtf8();
            }
        } finally {
            // Runs on every path, thrown exceptions included, so the connection is released even
            // when a read or write fails.
            connection.disconnect();
        }
    }
}
