/*
 * A failed call: getAppErrorMessage() gives the "message" of an HTTP error body when it has one,
 * a fixed text for network failures, and a default text otherwise.
 */
package com.norvitor.myconnectapp.networking;

import org.json.JSONObject;

import java.io.IOException;

import retrofit2.HttpException;

public class NetworkError extends Throwable {
    public static final String DEFAULT_ERROR_MESSAGE = "Something went wrong! Please try again.";
    public static final String NETWORK_ERROR_MESSAGE = "No Internet Connection!";

    private final Throwable error;

    public NetworkError(Throwable e) {
        super(e);
        this.error = e;
    }

    public String getAppErrorMessage() {
        if (error instanceof HttpException) {
            String message = getMessageFromErrorBody((HttpException) error);
            return message.isEmpty() ? DEFAULT_ERROR_MESSAGE : message;
        }
        if (error instanceof IOException) {
            return NETWORK_ERROR_MESSAGE;
        }
        return DEFAULT_ERROR_MESSAGE;
    }

    private static String getMessageFromErrorBody(HttpException e) {
        try {
            return new JSONObject(e.response().errorBody().string()).optString("message");
        } catch (Exception ignored) {
            return "";
        }
    }
}
