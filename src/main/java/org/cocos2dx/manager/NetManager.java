/*
 * Routes game messages between the native layer and the Communicator through a lazily created
 * singleton listener. process passes the id and value of each incoming InNewGameMessage to native
 * code and only logs other message types. sendData packs the UA from GameManager and a value into
 * a byte payload. It sends that payload as an OutGameMessage addressed to GameManager's game
 * server id.
 */
package org.cocos2dx.manager;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.cocos2dx.Utils.UtilStream;
import org.cocos2dx.nativelib.LibFuns;
import org.cocos2dx.net.CommListener;
import org.cocos2dx.net.Communicator;
import org.cocos2dx.net.InMessage;
import org.cocos2dx.net.InNewGameMessage;
import org.cocos2dx.net.OutGameMessage;

/**
 * 处理服务器返回的数据
 */
public class NetManager  implements CommListener {

	private static NetManager instance = null;
	
	private final static String tag = NetManager.class.getName();
	
	private NetManager() {
		
	}
	public void process(InMessage packet) {
		if (packet instanceof InNewGameMessage){
			InNewGameMessage msg = (InNewGameMessage) packet;
			String key = msg.msgId;
			String value = msg.value;
			log( "<<<<<sendData reply ["+key+"] ["+value+"]chars>>>>>");
			LibFuns.handleRecivePacket(key,value);

		}else 
			Log.i(tag, "MilkMidlet receive unknow message." + packet);
	}

	public static NetManager getInstance() {
		if (instance == null) {
			instance = new NetManager();
		}
		return instance;
	}
	
	public static void clear(){
		 instance=null;
	}
	
	public void sendData(String key, String value) {
		try{
			log( "processing sendData");
			// A null key or value sends nothing, but the sending log line below still runs.
			if (key != null && value != null){
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream mos = new DataOutputStream(bos);
				// The payload layout is a single zero byte, then the UA and the value, each
				// written by UtilStream.writeIntStr.
				mos.writeByte(0);
				UtilStream.writeIntStr(mos, GameManager.getInstance().getUA());					
				UtilStream.writeIntStr(mos,value);
				OutGameMessage m = new OutGameMessage(GameManager.getInstance().getGameServerId(), key, bos.toByteArray());
				Communicator.getInstance().send(m);
				
			}

			log( "<<<<<SendingData : ["+key+"]/["+value+"]>>>>>");
			
		}catch(Exception t){
			// Any exception while building or sending is printed and logged, not rethrown, so
			// callers get no failure signal.
			t.printStackTrace();
			log("senddata exception");
		}
	}
	
	private static void log(String text)
	{
		Log.i(tag, text);
	}
}
