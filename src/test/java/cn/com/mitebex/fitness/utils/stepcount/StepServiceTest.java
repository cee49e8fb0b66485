/*
 * Drives StepService with synthetic accelerometer events through Robolectric's shadow sensor
 * manager. It checks the step, pace, distance, speed and calorie values the service pushes to a
 * registered callback. The callback stores each latest value in the test's fields, so the
 * assertions read the final reported state. Each event is stamped with the current elapsed time,
 * so the sleeps between shakes set the time between steps.
 */
package cn.com.mitebex.fitness.utils.stepcount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The phone's step counter, fed accelerometer events through the sensor manager. */
@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {
    /**
     * These hold the latest values reported through the callback, and stay zero until the service
     * reports.
     */
    private int steps;
    private int pace;
    private float distance;
    private float speed;
    private float calories;

    /**
     * Sends one reading with the whole magnitude on the y axis, stamped with the current elapsed
     * time, to every registered listener.
     */
    private static void shake(ShadowSensorManager sensors, Sensor accelerometer, float magnitude) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setValues(new float[]{0f, magnitude, 0f})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build());
    }

    @Test
    public void countsTheStepsOfAnAccelerometerSequenceAndReportsThem() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);

        // The callback is registered through the binder returned by onBind, as a bound client
        // would register it.
        StepService service = Robolectric.buildService(StepService.class).create().get();
        ((StepService.StepBinder) service.onBind(new Intent())).getService()
                .registerCallback(new StepService.ICallback() {
                    public void stepsChanged(int value) { steps = value; }
                    public void paceChanged(int value) { pace = value; }
                    public void distanceChanged(float value) { distance = value; }
                    public void speedChanged(float value) { speed = value; }
                    public void caloriesChanged(float value) { calories = value; }
                });

        // Ten cycles of five readings, 500 ms apart: the 13 counts once, and the 10.5 and 12 do
        // not count again before the 8 drops below. That gives 10 steps.
        for (int i = 0; i < 10; i++) {
            shake(sensors, accelerometer, 9.8f);
            shake(sensors, accelerometer, 13f);   // a step
            shake(sensors, accelerometer, 10.5f); // still above the low mark: no new step
            shake(sensors, accelerometer, 12f);
            shake(sensors, accelerometer, 8f);
            SystemClock.sleep(500);
        }
        // a bounce 100 ms after a step is not a step of its own
        shake(sensors, accelerometer, 13f);
        shake(sensors, accelerometer, 8f);
        SystemClock.sleep(100);
        // This peak comes only 100 ms after the 13 just above, so it is not counted; that earlier
        // 13 is the 11th step.
        shake(sensors, accelerometer, 13f);

        assertEquals(11, steps);
        // Pace is steps per minute: 60000 ms / 500 ms = 120.
        assertEquals(120, pace);                         // one step every 500 ms
        // 11 steps of 70 cm is 770 cm, and 770 / 100000 = 0.0077 km.
        assertEquals(11 * 70 / 100000f, distance, 1e-6f); // 70 cm steps, in km
        // 120 steps a minute of 70 cm is 8400 cm a minute; times 60 that is 504000 cm an hour, and
        // / 100000 gives 5.04 km/h.
        assertEquals(120 * 70 * 60 / 100000f, speed, 1e-4f);
        // Calories follow distance: 60 × 0.708 × 0.0077 ≈ 0.327.
        assertEquals(60 * 0.708f * distance, calories, 1e-4f);
    }
}
