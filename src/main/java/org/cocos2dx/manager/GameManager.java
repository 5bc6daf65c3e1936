/*
 * Holds login credentials and connection settings in a lazily created singleton. doLogin stores
 * the user name and a hashed password, then starts a handshake on the Communicator. Other code
 * reads the stored values and server settings through the getters. clear drops the instance, so
 * the next getInstance starts again from the defaults with no credentials.
 */
package org.cocos2dx.manager;

import android.util.Log;

import org.cocos2dx.Utils.MD5;
import org.cocos2dx.nativelib.LibFuns;
import org.cocos2dx.net.Communicator;

public class GameManager {
	private int          monetId ;
	/**
	 * The address and port can be overridden with the monet.url and monet.port system properties;
	 * otherwise the built-in defaults apply.
	 */
	private String       monetUrl= System.getProperty("monet.url", "203.0.113.10");
	private int          monetPort = Integer.getInteger("monet.port", 4018);
	private String       UserDomain = "@game.example";
	
	private String       userName;
	private String       userPwd;
	
	private int          gameServerId = 61;

	private String       UA = "ua";
	
	private static GameManager instance = null;
	
	
	public void setUa(String ua) {
		this.UA = ua;
	}
	public String getUA(){
		return UA;
	}
	public String getMonetUrl() {
		return monetUrl;
	}

	public int getMonetPort() {
		return monetPort;
	}

	public String getUserDomain() {
		return UserDomain;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public String getUserPwd() {
		return userPwd;
	}

	public int getGameServerId() {
		return gameServerId;
	}

	public static GameManager getInstance() {
		if (instance == null) {
			instance = new GameManager();
		}
		return instance;
	}
	
	public static void clear(){
		instance = null;
	}
	
	public void loginSuccess(){
		Log.e("GameManager", "login Sucess");
		LibFuns.loginSucess();
	}
	
	public void loginFailure() {
		Log.e("GameManager", "loginFailure");
	}
	
	public void doLogin(String username, String password){
		
		
		userName = username;
	
		String pwd = password;
		
		if (!pwd.endsWith(UserDomain)) {
			pwd += UserDomain;
		}
		
		userPwd = new MD5().getHashString(pwd);
		
		startNetwork();
	}
	
	private void startNetwork() {
		Communicator.getInstance().handShake();
	}

}
