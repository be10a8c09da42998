package net.valribex.zing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here (see README): EntranceActivity under Robolectric, its host; prints what
 * the screen shows and saves target/screenshot.png. Not a test: surefire runs it only by name.
 */
@RunWith(ZingTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

  @Test
  public void start() throws Exception {
    AppRun run = new AppRun();
    View root = run.activity.getWindow().getDecorView();
    System.out.println("=== Zing Player: the screen shows ===");
    for (String text : run.texts()) {
      System.out.println("  " + text);
    }
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File png = new File(System.getProperty("zing.target", "target"), "screenshot.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("=== screenshot: " + png + " ===");
  }
}
