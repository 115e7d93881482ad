/*
 * Holds a process-wide meeting address in a static field; EnvironmentConfig stores its MEETING_URL
 * value here.
 */
package nd.sdp.android.im.sdk;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 会议服务地址
 */
public final class CNFService {

    public CNFService() {
        // Boolean.FALSE unboxes to false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String sMeetingAddr = "";

    /**
     * 设置会议地址
     *
     * @param address 会议地址
     */
    public static void setMeetingAddr(String address) {
        sMeetingAddr = address;
    }

    /**
     * 获取会议地址
     * @return 会议地址
     */
    public static String getMeetingAddr() {
        return sMeetingAddr;
    }
}
