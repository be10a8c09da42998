/*
 * Reads and writes whole text files by name in a config directory. The directory is chosen again
 * on every call: a fixed subfolder of external storage when it is mounted, otherwise the app's
 * private "Config" dir. Because readFile and writeFile both go through resolveFile, a mount change
 * between calls can make them use different directories. A missing file on read is logged and
 * yields an empty string. Write failures are passed to the ErrorLogger as ServiceException -103.
 */
package net.valribex.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import net.valribex.core.ErrorLogger;
import net.valribex.core.ServiceException;

public final class ConfigFileStore {
  private final Context context;
  private final ErrorLogger reporter;

  public ConfigFileStore(Object app, ErrorLogger reporter) {
    // The app object must be an Android Context, otherwise this cast throws ClassCastException.
    context = (Context)app;
    this.reporter = reporter;
  }

  // Config files live on external storage when it is mounted, else in the app's private dir
  File resolveFile(String fileName) {
    
    File dir;
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
      dir = new File(sdPath + "/ZingPlayer/Config");
      // The mkdirs result is ignored, so if the folder cannot be created, the failure only shows
      // up later when the file is opened.
      dir.mkdirs();
    }
    else {
      dir = context.getDir("Config", Context.MODE_PRIVATE);
    }
    return new File(dir, fileName);
  }
  
  /**
   * Joins lines with no separator, so "a\nb" comes back as "ab". On an IOException it returns the
   * text read so far.
   */
  private static String readStream(InputStream inputStream) {
    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
    String result = "";
    String line;
    try {
      while ((line = reader.readLine()) != null) {
        result += line;
      }
      reader.close();
    } catch (IOException e) {
    }
    return result;
  }

  public String readFile(String path) {
    
    String result = "";
    try {
      result = readStream(new FileInputStream(resolveFile(path)));
    } catch (FileNotFoundException e) {
      String message = ErrorLogger.describe(new ServiceException(-104, e));
      ZingLog.warn("systemErrorLog " + message);
      reporter.logWithMessage("w", message);
    }
    return result;
  }
  
  public Throttle newThrottle() {
    return new Throttle(this);
  }
  
  public void writeFile(String path, String content) {
    try {
      // Opening the file this way truncates it, so the content replaces the whole file rather than
      // being appended.
      FileOutputStream outputStream = new FileOutputStream(resolveFile(path));
      OutputStreamWriter writer = new OutputStreamWriter(outputStream);
      try {
        writer.append(content);
      } finally {
        // Closing in finally flushes the writer, so the text reaches the file even if append
        // throws.
        writer.close();
      }
    } catch (FileNotFoundException e) {
      reporter.logSystemError(new ServiceException(-103, e));
    } catch (IOException e) {
      reporter.logSystemError(new ServiceException(-103, e));
    }
  }
}
