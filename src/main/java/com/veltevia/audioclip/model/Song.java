/*
 * Plain holder for a track's singer, title, path, duration and size.
 */
package com.veltevia.audioclip.model;

public class Song {


    public String singer;  //歌手
    public String song; //歌名
    public String path; //路径
    public int duration;
    public long size;

}
