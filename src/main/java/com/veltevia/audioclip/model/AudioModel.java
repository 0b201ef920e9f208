/*
 * Holds an audio file's name, path and added time as public strings, and prints all three in
 * toString.
 */
package com.veltevia.audioclip.model;

public class AudioModel {

    public String fileName;

    public String filePath;

    public String addTime;

    @Override
    public String toString() {
        return "AudioModel{" +
                "fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", addTime='" + addTime + '\'' +
                '}';
    }
}
