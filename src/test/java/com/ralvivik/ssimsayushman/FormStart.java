package com.ralvivik.ssimsayushman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, doing the host's part only (not in the normal test run, its name is no test's):
 * mvn test -Dtest=FormStart -Dname=... -Dlang=... -Dtabid=... -Dtabvalue=...
 * creates SubmitFormActivity from an Intent with those extras and saves what it shows to target/form.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FormStart {
    @Test
    public void start() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitFormActivity.class);
        for (String extra : new String[] {"name", "lang", "tabid", "tabvalue"}) {
            intent.putExtra(extra, System.getProperty(extra, ""));
        }
        View screen = Robolectric.buildActivity(SubmitFormActivity.class, intent).setup().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/form.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
