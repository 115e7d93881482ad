/*
 * Stand-in for the XiaoNeng (Ntalker) customer-service SDK's chat/trail parameter holder, which
 * no registry serves. The app fills it and hands it to its ChatHelper/TrackUtil; called members
 * only: a (page title), c (order id), d (order amount), g (page url).
 */
package cn.xiaoneng.e;

public class j {
    public String a;
    public String c;
    public String d;
    public String g;
}
