/*
 * Parcels a channel card as its int id followed by its name.
 */
package com.zalvetor.app.ui.live.liveRows

import android.os.Parcel
import android.os.Parcelable

/** A channel card; it travels to LivePlayerActivity as the "live" extra. */
data class LiveRowsModel(val streamId: Int, val name: String) : Parcelable {
    override fun describeContents() = 0

    /**
     * createFromParcel reads the values back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(streamId)
        dest.writeString(name)
    }

    /**
     * Naming the companion CREATOR yields the static CREATOR field that Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<LiveRowsModel> {
        override fun createFromParcel(source: Parcel) = LiveRowsModel(source.readInt(), source.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<LiveRowsModel>(size)
    }
}
