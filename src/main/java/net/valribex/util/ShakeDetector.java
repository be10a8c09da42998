/*
 * Counts shakes from three-axis sensor events. A jump of more than 10 in the summed axis values
 * counts as one shake. The pattern completes when a third shake arrives with each gap under 200 ms
 * and less than 400 ms after the first, and all state then resets. stop unregisters this listener
 * from every sensor of the manager.
 */
package net.valribex.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeDetector implements SensorEventListener {
  private SensorManager sensorManager;
  
  private long lastTime;
  private int count;
  private long firstTime;
  private float lastX, lastY, lastZ;
  
  private ShakeListener listener;

  public ShakeDetector(SensorManager sensorManager) {
    this.sensorManager = sensorManager;
  }
 
  public void stop() {
    sensorManager.unregisterListener(this);
  }
 
  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
 
  @Override
  public void onSensorChanged(SensorEvent event) {
    float x = event.values[0];
    float y = event.values[1];
    float z = event.values[2];
    // The stored values are zero after a reset, so the first event after a reset is compared
    // against 0.
    if (Math.abs(x + y + z - lastX - lastY - lastZ) > 10.0f) {
      long time = System.currentTimeMillis();
      if (firstTime == 0) {
        firstTime = time;
        lastTime = time;
      }
      // Shakes have to follow each other within 200 ms
      if (time - lastTime < 200) {
        lastTime = time;
        count++;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Wait for at least three shakes within 400 ms of the first one
        if (count < 3 || time - firstTime >= 400) {
          return;
        }
      }
      // Reached when a shake follows the previous one by 200 ms or more, or on a completed
      // pattern. For example, shakes at 0, 150 and 300 ms give count 3 within 400 ms and reset
      // here.
      count = 0;
      firstTime = 0;
      lastTime = 0;
      lastX = 0.0f;
      lastY = 0.0f;
      lastZ = 0.0f;
    }
  }
}
