package com.cyviza.sdk.listener;

/**
 * Filled only from the login callback; logintime is never set there, so it stays 0.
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
