package com.solrinex.nintyyx.Util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Opens a WhatsApp chat through its web link.
 */
public class AppHelper {

    /**
     * Views https://api.whatsapp.com/send with the number and the URL-encoded text. A toast
     * tells the user when nothing can open the link.
     */
    public static void openWhatsapp(Activity activity, String number, String text) {
        if (activity == null) {
            return;
        }
        String encodedText;
        try {
            encodedText = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedText = "";
        }
        String url = "https://api.whatsapp.com/send?phone=" + number + "&text=" + encodedText;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
        }
    }
}
