package com.drarinor.magazine.util;

public class Constants {
    /**
     * 服务器地址, ends in "/". The system property magazine.domain points the app at another server,
     * such as the stand-in server of stubs/ on this machine.
     */
    public static final String DOMAIN = System.getProperty("magazine.domain", "http://www.magazine.example/");
}
