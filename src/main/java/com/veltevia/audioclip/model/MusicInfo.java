package com.veltevia.audioclip.model;

import java.io.Serializable;

/**
 * One audio or video file as the lists and screens pass it around: in intents (Serializable) and
 * as JSON through Gson and the route extras. name is the file name with extension, path the
 * absolute path, time the add/modify time in milliseconds as text, album the album (for a video:
 * the size in bytes), hasChose the selection flag of the pickers.
 */
public class MusicInfo implements Serializable {

    private String name;
    private String path;
    private String title;
    private String singer;
    private String album;
    private String parentPath;
    private String time;
    private String time1;
    private String firstLetter;
    private String videoPic;
    private boolean hasChose;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public boolean isHasChose() {
        return hasChose;
    }

    public void setHasChose(boolean hasChose) {
        this.hasChose = hasChose;
    }

    @Override
    public String toString() {
        return "MusicInfo{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", singer='" + singer + '\'' +
                ", album='" + album + '\'' +
                ", time='" + time + '\'' +
                ", hasChose=" + hasChose +
                '}';
    }
}
