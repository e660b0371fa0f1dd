/*
 * Holds one audio track's details in public mutable fields with no constructor, so callers set
 * each field directly. toString prints all five fields for logging.
 */
package com.valrerex.with.music.model;

public class Slide_MusicData {

    public long track_Id;
    public String track_Title;
    public String track_data;
    public String track_displayName;
    public long track_duration;

    /**
     * Only track_data has a getter here; the other fields are read directly.
     */
    public String getTrack_data() {
        return track_data;
    }

    @Override
    public String toString()
    {
        return "Slide_MusicData{" +
                "track_Id=" + track_Id +
                ", track_Title='" + track_Title + '\'' +
                ", track_data='" + track_data + '\'' +
                ", track_displayName='" + track_displayName + '\'' +
                ", track_duration=" + track_duration +
                '}';
    }

}
