/*
 * Shared static helpers that turn YouTube API duration and timestamp strings into display text,
 * check connectivity, show a dialog or toast, open a URI such as a store link, and read a raw
 * resource into a string. None of them keeps state; the duration regex is compiled once and shared
 * by every call.
 */
package com.caldador.nigerianmusicvideos.Resource;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    public static final int ARG_TIMEOUT_MS = 15000;

    /**
     * Every part is optional, so PT alone matches with all counts zero. A date part, as in P0D or
     * P1DT2H, fails the whole match.
     */
    private static final Pattern DURATION = Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?");

    // ISO 8601 duration from the YouTube API (PT1H2M3S) into 01:02:03, or 04:05 without hours
    public static String getTimeFromString(String duration) {
        Matcher matcher = DURATION.matcher(duration);
        // A non-matching string, for example P0D, yields 00:00 rather than an error.
        if (!matcher.matches()) {
            return "00:00";
        }
        int hours = toInt(matcher.group(1));
        int minutes = toInt(matcher.group(2));
        int seconds = toInt(matcher.group(3));
        // Hours appear only when non-zero: PT1H2M3S gives 01:02:03 and PT4M5S gives 04:05. Minutes
        // are not carried into hours, so PT75M gives 75:00.
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static int toInt(String value) {
        // Absent groups are null and count as zero.
        return value == null ? 0 : Integer.parseInt(value);
    }

    // publishedAt from the YouTube API (2018-05-04T10:00:00.000Z) into the user's date format
    public static String formatPublishedDate(Context context, String publishedAt) {
        // The pattern stops at seconds, and parse reads only the leading part of the string, so
        // trailing milliseconds and Z are ignored. The UTC zone makes the time read as UTC before
        // it is formatted in the device's zone and medium date style.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return DateFormat.getMediumDateFormat(context).format(format.parse(publishedAt));
        } catch (ParseException e) {
            // Text that does not parse is shown unchanged.
            return publishedAt;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the call gives null, which counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showDialog(String message, Context context) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void installApp(Context context, String appID) {
        // appID is parsed as a whole URI, so it must be a full link such as a market details URI,
        // not a bare package name. When no app handles it, the error is only logged.
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(appID));
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Log.i("AppInstall", "installing app error" + e.getMessage());
        }
    }

    public static String readRawResource(Context context, int id) {
        try (Scanner scanner = new Scanner(context.getResources().openRawResource(id), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole
            // stream as one token. Try-with-resources closes the scanner and its stream.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
