/*
 * Carries one sign-in record of the current user through a Parcel: a platform plus a LoginDetail
 * holding time, address and a DeviceInfo. The two nested classes are immutable holders, and only
 * the outer item is Parcelable. It flattens all three levels into one sequence of parcel fields,
 * and CREATOR reads them back in the same order to rebuild the nested objects.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import com.nd.sdp.imapp.fix.Hack;

/** One place where the current user is signed in: its platform and details. */
public class LoginDetailItem implements Parcelable {

    /**
     * Device facts of one sign-in; encrypt and isAgent are kept as the raw ints passed in.
     */
    public static class DeviceInfo {
        private final String deviceName;
        private final String networkType;
        private final String version;
        private final int encrypt;
        private final int isAgent;

        public DeviceInfo(String deviceName, String networkType, String version, int encrypt, int isAgent) {
            this.deviceName = deviceName;
            this.networkType = networkType;
            this.version = version;
            this.encrypt = encrypt;
            this.isAgent = isAgent;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getNetworkType() {
            return networkType;
        }

        public String getVersion() {
            return version;
        }

        public int getEncrypt() {
            return encrypt;
        }

        public int getIsAgent() {
            return isAgent;
        }
    }

    /**
     * Time and address of one sign-in together with its device; all fields are final, so a changed
     * record means a new instance.
     */
    public static class LoginDetail {
        private final long loginTime;
        private final String loginAddr;
        private final DeviceInfo deviceInfo;

        public LoginDetail(long loginTime, String loginAddr, DeviceInfo deviceInfo) {
            this.loginTime = loginTime;
            this.loginAddr = loginAddr;
            this.deviceInfo = deviceInfo;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getLoginTime() {
            return loginTime;
        }

        public String getLoginAddr() {
            return loginAddr;
        }

        public DeviceInfo getDeviceInfo() {
            return deviceInfo;
        }
    }

    private final int platform;
    private final LoginDetail loginDetail;

    public LoginDetailItem(int platform, LoginDetail loginDetail) {
        this.platform = platform;
        this.loginDetail = loginDetail;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPlatform() {
        return platform;
    }

    public LoginDetail getLoginDetail() {
        return loginDetail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (platform, time, address, device name, network type, version, encrypt,
        // isAgent) must match the reads in createFromParcel field for field; reordering either
        // side shifts every later value.
        dest.writeInt(platform);
        // Reads the nested classes' private fields directly, which Java allows the outer class to
        // do; loginDetail and its deviceInfo must be non-null or this throws NullPointerException.
        dest.writeLong(loginDetail.loginTime);
        dest.writeString(loginDetail.loginAddr);
        DeviceInfo d = loginDetail.deviceInfo;
        dest.writeString(d.deviceName);
        dest.writeString(d.networkType);
        dest.writeString(d.version);
        dest.writeInt(d.encrypt);
        dest.writeInt(d.isAgent);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<LoginDetailItem> CREATOR = new Creator<LoginDetailItem>() {
        @Override
        public LoginDetailItem createFromParcel(Parcel in) {
            int platform = in.readInt();
            long time = in.readLong();
            String addr = in.readString();
            // Java evaluates arguments left to right, so the three readString calls and two
            // readInt calls use the parcel in the order writeToParcel wrote it.
            DeviceInfo d = new DeviceInfo(in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt());
            return new LoginDetailItem(platform, new LoginDetail(time, addr, d));
        }

        @Override
        public LoginDetailItem[] newArray(int size) {
            return new LoginDetailItem[size];
        }
    };
}
