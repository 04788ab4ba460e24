/*
 * Callback for one socket request: QuavoLixSocketReceiver calls onResult with result 0 when a
 * reply carrying its sn arrives; timeoutMillis stays 20000 unless a positive override is given.
 */
package com.oblatia.socketsdk;

/**
 * 
 * @ClassName: SocketResponseCallback
 * @Description: socket请求的回调
 * 
 */
public class SocketResponseCallback {
	public long timeoutMillis = 20000;

    public SocketResponseCallback(){
    }

    public SocketResponseCallback(long timeoutMillis){
        if(timeoutMillis > 0){
            this.timeoutMillis = timeoutMillis;
        }
    }
	
	/**
	 * 收到对应sn的响应时回调
	 */
	public void onResult(int result, int status, int type, String message, String de_message){
		
	}
}
