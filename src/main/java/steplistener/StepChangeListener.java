package steplistener;

/**
 * Hears the phone's step sensors: onStepChange for one step found in the accelerometer,
 * onNewStep for a count reported by the step counter or detector sensor.
 */
public interface StepChangeListener {

    void onStepChange(long time);

    void onNewStep(long time, int steps);
}
