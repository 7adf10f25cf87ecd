/*
 * Stores string-keyed Bundles alongside a view's parent saved state in a SimpleArrayMap. The
 * parcel holds the parent state, the entry count, all keys as a string array and all values as a
 * typed Bundle array in matching index order; the private constructor reads them back in that
 * order and pairs them by index. CREATOR rebuilds instances and passes on a class loader when the
 * framework supplies one.
 */
package material.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel source) {
                    return new ExtendableSavedState(source, null);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
                    return new ExtendableSavedState(source, loader);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };
    /**
     * The reference is final but the map is not; callers put and read entries directly.
     */
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new SimpleArrayMap<>();
    }

    private ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Reading has to mirror writeToParcel exactly: count, then keys, then values, with both
        // arrays sized from the count.
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] values = new Bundle[size];
        source.readTypedArray(values, Bundle.CREATOR);
        states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            states.put(keys[i], values[i]);
        }
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + states + "}";
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {
        super.writeToParcel(destination, flags);
        int size = states.size();
        destination.writeInt(size);
        String[] keys = new String[size];
        Bundle[] values = new Bundle[size];
        // Keys and values are filled at the same index so that key i and value i still form one
        // entry after reading.
        for (int i = 0; i < size; i++) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }
        destination.writeStringArray(keys);
        destination.writeTypedArray(values, 0);
    }

}
