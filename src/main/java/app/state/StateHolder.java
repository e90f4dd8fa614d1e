/*
 * Base for parcelable saved view state that carries a parent state and writes it ahead of any
 * subclass data.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.StateCreator;

public abstract class StateHolder implements Parcelable {
    // Stands in for a missing super state.
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public static final Parcelable.Creator<StateHolder> CREATOR = new StateCreator(2);
    public final Parcelable superState;

    public StateHolder(Parcel parcel, ClassLoader classLoader) {
        Parcelable parcelable = parcel.readParcelable(classLoader);
        // A parent read back as null becomes EMPTY_STATE, so superState built from a parcel is
        // never null.
        this.superState = parcelable == null ? EMPTY_STATE : parcelable;
    }

    public StateHolder() {
        this.superState = null;
    }

    public StateHolder(Parcelable parcelable) {
        // Callers must pass EMPTY_STATE rather than null to mean no parent, and EMPTY_STATE is
        // then stored as null.
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // The parent is written first because the parcel constructor reads it first, so subclasses
        // must call this before writing their own fields.
        parcel.writeParcelable(this.superState, i);
    }
}
