/*
 * Contract for a sync task: run, report step and state, finish.
 */
package app.sync;

public interface SyncTask {
    void runTask();

    int getStep();

    int getState();

    void finishTask();

    void setDone(boolean done);
}
