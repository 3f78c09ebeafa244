package com.briviro.videosongs.item;

/**
 * One video of the API: Title, Description, Banner and VideoKey.
 */
public class MyVideo {
    public String name;
    public String desc;
    public String image;
    public String key;
}
