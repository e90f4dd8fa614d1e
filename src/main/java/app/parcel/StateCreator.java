/*
 * Rebuilds a StateHolder from a parcel by reading the super state stored at its start and
 * returning the shared EMPTY_STATE instance.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.StateHolder;

/**
 * StateHolder's CREATOR (kind 2). It restores only the empty state: a parcel without super state
 * gives EMPTY_STATE; one with a super state needs its subclass's CREATOR, so it throws here.
 */
public final class StateCreator implements Parcelable.ClassLoaderCreator<StateHolder> {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public StateHolder createFromParcel(Parcel parcel, ClassLoader classLoader) {
        if (parcel.readParcelable(classLoader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return StateHolder.EMPTY_STATE;
    }

    @Override
    public StateHolder createFromParcel(Parcel parcel) {
        // Passes a null class loader, which leaves readParcelable to use its default.
        return createFromParcel(parcel, null);
    }

    @Override
    public StateHolder[] newArray(int size) {
        // The array's slots start as null, as Parcelable.Creator expects.
        return new StateHolder[size];
    }
}
