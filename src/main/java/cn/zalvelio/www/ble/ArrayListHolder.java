/*
 * Carries a list of paths and a matching int array through an Intent or Bundle as a Parcelable.
 * writeToParcel flattens both, and CREATOR rebuilds them in the same order they were written.
 */
package cn.zalvelio.www.ble;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * File paths to send to the watch with the type of each, carried as one Parcelable extra.
 */
public class ArrayListHolder implements Parcelable {
    /**
     * Entry i of typeArrayList gives the type of path i here, so the two are meant to be read side
     * by side.
     */
    private final ArrayList<String> arrayList;
    private final int[] typeArrayList;

    public ArrayListHolder(ArrayList<String> arrayList, int[] typeArrayList) {
        this.arrayList = arrayList;
        this.typeArrayList = typeArrayList;
    }

    /**
     * Reads the string list before the int array, matching writeToParcel; swapping the order on
     * either side would misread the parcel.
     */
    protected ArrayListHolder(Parcel in) {
        arrayList = in.createStringArrayList();
        typeArrayList = in.createIntArray();
    }

    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    public int[] getTypeArrayList() {
        return typeArrayList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list or array that is written out comes back as null rather than as an empty one.
        dest.writeStringList(arrayList);
        dest.writeIntArray(typeArrayList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArrayListHolder> CREATOR = new Creator<ArrayListHolder>() {
        @Override
        public ArrayListHolder createFromParcel(Parcel in) {
            return new ArrayListHolder(in);
        }

        @Override
        public ArrayListHolder[] newArray(int size) {
            return new ArrayListHolder[size];
        }
    };

    @Override
    public String toString() {
        return "ArrayListHolder{" + arrayList + "}";
    }
}
