package com.briviro.videosongs.item;

import java.util.List;

/**
 * One page of videos parsed from the API.
 */
public class GetPlaylistResult {
    public List<Object> list;
}
