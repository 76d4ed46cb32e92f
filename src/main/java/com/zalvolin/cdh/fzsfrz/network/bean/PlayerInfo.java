/*
 * writeToParcel writes id, nick_name and user_photo in that order, and the Parcel constructor
 * reads them back in the same order, so the two must change together; null strings survive the
 * round trip.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A player in a room; Parcelable so the current player and the spectators go to the play screen.
 */
public class PlayerInfo implements Parcelable {
    public String id;
    public String nick_name;
    public String user_photo;

    public PlayerInfo() {
    }

    protected PlayerInfo(Parcel in) {
        id = in.readString();
        nick_name = in.readString();
        user_photo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nick_name);
        dest.writeString(user_photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up CREATOR by this exact name to rebuild objects and arrays when the
     * Parcel is read.
     */
    public static final Creator<PlayerInfo> CREATOR = new Creator<PlayerInfo>() {
        @Override
        public PlayerInfo createFromParcel(Parcel in) {
            return new PlayerInfo(in);
        }

        @Override
        public PlayerInfo[] newArray(int size) {
            return new PlayerInfo[size];
        }
    };
}
