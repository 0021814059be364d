package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.model;

import java.util.ArrayList;

/**
 * One storage folder: its name and the paths of the image or video files it holds.
 */
public class FileData {
    String str_folder;
    ArrayList<String> al_imagepath;

    public FileData(String str_folder, ArrayList<String> al_imagepath) {
        this.str_folder = str_folder;
        this.al_imagepath = al_imagepath;
    }

    public String getStr_folder() {
        return str_folder;
    }

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }
}
