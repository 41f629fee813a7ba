/*
 * Runs the app from its launcher entry against StubBackend and saves pictures of what it shows.
 * Host.launch starts the launcher activity and waits for its queued requests. The looper then
 * keeps running until some dialog is showing, or until runUntil gives up, and that result is not
 * checked. save draws the activity's window and each showing dialog's window into a bitmap.
 */
package com.solrinex.nintyyx;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.StubBackend;

/**
 * Starts the app as Android would: the backend stand-in, then the manifest's launcher activity.
 * The main looper runs while the backend answers; then each window on screen is saved as a PNG
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        StubBackend.start();
        Activity activity = Host.launch();
        Host.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        File dir = new File("target/screens");
        dir.mkdirs();
        save(activity.getWindow().getDecorView(), new File(dir, "activity.png"));
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // The pre-increment numbers the files dialog1.png, dialog2.png and so on, in the
                // order ShadowDialog lists the dialogs, skipping ones already dismissed.
                save(dialog.getWindow().getDecorView(), new File(dir, "dialog" + ++n + ".png"));
            }
        }
    }

    private static void save(View view, File file) throws IOException {
        // A view that was never laid out has a width or height of 0, which createBitmap rejects,
        // so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
