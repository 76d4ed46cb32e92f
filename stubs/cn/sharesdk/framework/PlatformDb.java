package cn.sharesdk.framework;

/**
 * Stand-in for the ShareSDK sign-in/share SDK: the account authorised on a platform.
 */
public class PlatformDb {
    private final String userId;
    private final String userName;

    PlatformDb(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return "";
    }

    public String getUserGender() {
        return "";
    }
}
