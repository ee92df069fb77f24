/*
 * Carries one chosen file between screens as a Parcelable. The two value constructors differ only
 * in whether they set the preview path or the folder flag, leaving the other at its default. The
 * Parcel constructor must read the fields in the same order and with the same types as
 * writeToParcel writes them, or values land in the wrong fields.
 */
package com.lantazo.filetransfer.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file to send, as the home screen hands it to the transfer screen: type, path, and for an app
 * its name and package; either a preview path or whether the path is a folder.
 */
public class FilePathSeriealize implements Parcelable {
    private int fileType;
    private String filePath;
    private String fileName;
    private String packageName;
    private String previewPath;
    private boolean directory;

    /**
     * Leaves the folder flag false.
     */
    public FilePathSeriealize(int fileType, String filePath, String fileName, String packageName, String previewPath) {
        this.fileType = fileType;
        this.filePath = filePath;
        this.fileName = fileName;
        this.packageName = packageName;
        this.previewPath = previewPath;
    }

    /**
     * Leaves the preview path null.
     */
    public FilePathSeriealize(int fileType, String filePath, String fileName, String packageName, boolean directory) {
        this.fileType = fileType;
        this.filePath = filePath;
        this.fileName = fileName;
        this.packageName = packageName;
        this.directory = directory;
    }

    protected FilePathSeriealize(Parcel in) {
        fileType = in.readInt();
        filePath = in.readString();
        fileName = in.readString();
        packageName = in.readString();
        previewPath = in.readString();
        // The folder flag travels as an int, 1 for true, because writeToParcel writes it that way.
        directory = in.readInt() == 1;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isDirectory() {
        return directory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileType);
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeString(packageName);
        dest.writeString(previewPath);
        dest.writeInt(directory ? 1 : 0);
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances from a Parcel.
     * newArray only allocates the array.
     */
    public static final Creator<FilePathSeriealize> CREATOR = new Creator<FilePathSeriealize>() {
        @Override
        public FilePathSeriealize createFromParcel(Parcel in) {
            return new FilePathSeriealize(in);
        }

        @Override
        public FilePathSeriealize[] newArray(int size) {
            return new FilePathSeriealize[size];
        }
    };
}
