/*
 * Holds the server endpoint URLs, each made by appending a script name to a base URL from the
 * api.base.url system property; all are fixed once the class loads.
 */
package com.briviro.videosongs.activities;

public class ApiEndpoints {
    static String baseUrl = System.getProperty("api.base.url", "https://api.example/");
    public static String playlistsUrl = baseUrl + "get_all_playlists.php";
    public static String videosUrl = baseUrl + "get_all_videos.php";
    public static String accessUrl = baseUrl + "access.php";
    public static String bannersUrl = baseUrl + "get_all_banners.php";
    public static String videoDetailsUrl = baseUrl + "get_video_details.php";
}
