package com.cyviza.sdk.listener;

/**
 * The channel's login callback fills uid, sessionId and username; logintime is set only when the
 * server re-checks a login from a channel other than sfrz, and stays 0 otherwise.
 */
public class LoginResult {
	/**  玩家的游戏账号id */
	public String uid;
	/**  玩家sessionId */
	public String sessionId;
	/**  玩家username */
	public String username;
	public long logintime;
}
