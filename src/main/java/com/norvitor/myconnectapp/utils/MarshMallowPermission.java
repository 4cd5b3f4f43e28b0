/*
 * Checks and requests runtime permissions for external storage and calendar access on behalf of
 * one activity. Checks return at once. Requests only start the system flow, and their answer comes
 * back later to the activity's onRequestPermissionsResult, tagged with the request code used.
 */
package com.norvitor.myconnectapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class MarshMallowPermission {

    /**
     * The two codes differ so the activity can tell which request a result answers.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    private static final int CALENDAR_PERMISSION_REQUEST_CODE = 3;

    private Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForExternalStorage() {
        return isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPermissionForExternalStorage() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }

    public boolean checkPermissionForExternalCalendar() {
        // Calendar access counts as granted only when both read and write are granted. Either one
        // missing gives false.
        return isGranted(Manifest.permission.READ_CALENDAR) && isGranted(Manifest.permission.WRITE_CALENDAR);
    }

    public void requestPermissionForCalendar() {
        // Both calendar permissions are asked for in one request, so a single result under code 3
        // covers both.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, CALENDAR_PERMISSION_REQUEST_CODE);
    }

    private boolean isGranted(String permission) {
        // Grant status is checked against the activity given at construction.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
