package com.videogo.openapi;

/** Stand-in for the Ezviz API entry point: hands out stand-in camera players. */
public class EzvizAPI {
    private static final EzvizAPI INSTANCE = new EzvizAPI();

    public static EzvizAPI getInstance() {
        return INSTANCE;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer();
    }
}
