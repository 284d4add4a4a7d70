/*
 * Wraps one sport-control action code so it can be passed through an Intent or Bundle as a
 * Parcelable. The code is the only state, and it is written and read back as a single int.
 */
package cn.zalvelio.www.ble.connect.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sport-control action between the phone and the watch (start, pause, resume, stop …), by its
 * protocol code.
 */
public class SportAction implements Parcelable {
    /**
     * Final, so the code an instance carries cannot change after it is built or unparcelled.
     */
    private final int action;

    public SportAction(int action) {
        this.action = action;
    }

    protected SportAction(Parcel in) {
        action = in.readInt();
    }

    public int getAction() {
        return action;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(action);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SportAction> CREATOR = new Creator<SportAction>() {
        @Override
        public SportAction createFromParcel(Parcel in) {
            return new SportAction(in);
        }

        @Override
        public SportAction[] newArray(int size) {
            return new SportAction[size];
        }
    };

    @Override
    public String toString() {
        return "SportAction{action=" + action + "}";
    }
}
