/*
 * Launches the app through its launcher entry against the local server and lets the launcher
 * activity start the next screen, which Host.next builds. It prints the two class names, the
 * screen's title and the texts of each visible home row. It then renders the whole window into a
 * PNG file.
 */
package com.caldador.nigerianmusicvideos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/** The README's start command: launches the app as Android does, prints the screen it opens and draws it to target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.server(Host.ADS);
        Activity launcher = Host.launch();
        Activity screen = Host.next();
        System.out.println(launcher.getLocalClassName() + " opened " + screen.getLocalClassName() + ": " + screen.getTitle());
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        for (int row = 0; row < rows.getChildCount(); row++) {
            // A row's texts arrive as "a | b | ", and the regex drops the trailing separator to
            // give "a | b".
            System.out.println("  " + texts(rows.getChildAt(row)).replaceAll(" \\| $", ""));
        }
        View root = screen.getWindow().getDecorView();
        // The decor view already has its laid-out size, so the bitmap matches the window. NATIVE
        // graphics mode makes the draw fill real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream fails.
        try (OutputStream png = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("drawn to target/home.png");
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder texts = new StringBuilder();
        // Every pass re-checks that the view is a group, so any view that is neither a TextView
        // nor a group adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
