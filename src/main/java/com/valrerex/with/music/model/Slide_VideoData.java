/*
 * Carries one video's metadata so it can be passed between Android components, either by Java
 * serialization or as a Parcel. writeToParcel and the Parcel constructor must use the same field
 * order, two longs then two strings, because a Parcel is read by position. CREATOR is what the
 * platform calls to rebuild instances.
 */
package com.valrerex.with.music.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Slide_VideoData implements Serializable, Parcelable {

    public long dateTaken;
    public long videoDuration;
    public String videoFullPath;
    public String videoName;

    public Slide_VideoData(long dateTaken, long videoDuration, String videoFullPath, String videoName) {
        this.dateTaken = dateTaken;
        this.videoDuration = videoDuration;
        this.videoFullPath = videoFullPath;
        this.videoName = videoName;
    }

    @Override
    public String toString()
    {
        return "Slide_VideoData{" +
                "dateTaken=" + dateTaken +
                ", videoDuration=" + videoDuration +
                ", videoFullPath='" + videoFullPath + '\'' +
                ", videoName='" + videoName + '\'' +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering one side without the
     * other would put values into the wrong fields.
     */
    public Slide_VideoData(Parcel in) {
        dateTaken = in.readLong();
        videoDuration = in.readLong();
        videoFullPath = in.readString();
        videoName = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must keep that name
     * and stay public static.
     */
    public static final Creator<Slide_VideoData> CREATOR = new Creator<Slide_VideoData>() {
        @Override
        public Slide_VideoData createFromParcel(Parcel in) {
            return new Slide_VideoData(in);
        }

        @Override
        public Slide_VideoData[] newArray(int size) {
            return new Slide_VideoData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(dateTaken);
        parcel.writeLong(videoDuration);
        parcel.writeString(videoFullPath);
        parcel.writeString(videoName);
    }
}
