/*
 * Starts one activity of the example app in a Robolectric JVM run, chosen by a system property,
 * prints its view tree to standard output and renders it to a PNG. show builds and sets up the
 * activity, lets the main looper settle, prints through the recursive print, then lays the decor
 * view out at a fixed 480 by 800 size and draws it into a bitmap.
 */
package com.solravo.example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command, not a test: starts the example app under Robolectric, launches the
 * activity named by -Dscreen (a simple class name in this package; MainActivity by default),
 * prints the ids and texts of its visible views and saves a PNG of the screen to
 * target/<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreen {
    @Test
    public void show() throws Exception {
        String screen = System.getProperty("screen", "MainActivity");
        // Class.forName throws ClassNotFoundException for a name not in this package, and
        // asSubclass below throws ClassCastException if the class is not an Activity.
        Class<?> cls = Class.forName("com.solravo.example." + screen);
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.solravo.example", cls.getName());
        // Only the text "true", in any case, adds the extra; any other value leaves the intent
        // without it.
        if (Boolean.parseBoolean(System.getProperty("rover", "false"))) intent.putExtra("rover", true);
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen + " (" + activity.getTitle() + ")");
        print(root, "");
        // The view is measured and laid out by hand because nothing attaches it to a real window;
        // EXACTLY fixes the drawn screen at 480 by 800 pixels, matching the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/" + screen + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + screen + ".png");
    }

    private static void print(View view, String indent) {
        // Returning here skips the whole subtree, so the children of a hidden group are never
        // printed even if they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither an id nor text are not printed but are still recursed into; a
        // TextView with empty text still prints, as "".
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
