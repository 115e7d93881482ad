package nd.sdp.android.im.notifyservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Keeps the IM process in the foreground of the system's care while a user is signed in, so arriving
 * messages are still received and notified with no screen open.
 */
public class NotifyService extends Service {

    public NotifyService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startService(Context context) {
        if (context != null) {
            context.startService(new Intent(context, NotifyService.class));
        }
    }

    public static void stopService(Context context) {
        if (context != null) {
            context.stopService(new Intent(context, NotifyService.class));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
