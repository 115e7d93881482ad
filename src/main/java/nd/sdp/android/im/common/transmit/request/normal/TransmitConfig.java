/*
 * Keeps the service name and base URL for conversation file transfers in static fields shared by
 * the whole process. A setter call changes what every later getter returns, and the built-in
 * defaults apply until then.
 */
package nd.sdp.android.im.common.transmit.request.normal;

import com.nd.sdp.imapp.fix.Hack;

public class TransmitConfig {
	private static String transmitUrl = "https://im-conv-file.example/v0.2";
	private static String serviceName = "im_conversation_file";
	
	public TransmitConfig(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 设定文件传输的服务名
	 * @param value 服务名
	 */
	public static void setServiceName(String value){
		serviceName = value;
	}
	
	/**
	 * 设定文件传输的URL
	 * @param value 文件传输的URL
	 */
	public static void setTransmitUrl(String value){
		transmitUrl = value;
	}
	
	public static String getServiceName(){
		return serviceName;
	}
	
	public static String getTransmitUrl(){
		return transmitUrl;
	}
}
