/*
 * Handles system messages about official accounts. procSelfBusiness reads the command and psp_id,
 * updates the locally stored account through OfficialAccountWrapper, then calls
 * OAObserverManager's listeners. Unfollow and cancel delete the local copy; any other command
 * fetches the account from the network, saves it and reports it as followed or changed.
 */
package nd.sdp.android.im.contact.psp.sysMsg;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * Notifications about official accounts (content {command, psp_id}): followed, unfollowed, changed or
 * closed elsewhere. The stored account is updated and the observers told; nothing is kept in a chat.
 */
public class SMPPspChanged extends BaseSysMsgProcessor {
    public static final String COMMAND_SUBSCRIBED = "PSP_SUBSCRIBED";
    public static final String COMMAND_UNSUBSCRIBED = "PSP_UNSUBSCRIBED";
    public static final String COMMAND_CHANGED = "PSP_CHANGED";
    public static final String COMMAND_CANCELED = "PSP_CANCELED";

    public SMPPspChanged(Context context, SystemMessageImpl message) {
        super(context, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        String command = mSystemMessage.getCommand();
        long pspId = mMessageObject.optLong("psp_id");
        OAObserverManager observers = OAObserverManager.getInstance();
        try {
            if (COMMAND_UNSUBSCRIBED.equals(command)) {
                // The detail is read before deleteLocal, because afterwards it could no longer be
                // found to hand to the listeners. If it was never stored, no listener is called.
                OfficialAccountDetail detail = OfficialAccountWrapper.getOfficialAccount(pspId);
                OfficialAccountWrapper.deleteLocal(pspId);
                if (detail != null) {
                    observers.notifyUnsubed(detail);
                }
            } else if (COMMAND_CANCELED.equals(command)) {
                // The account is not read first, so listeners get only the id.
                OfficialAccountWrapper.deleteLocal(pspId);
                observers.notifyCanceled(pspId);
            } else {
                // Every command other than unsubscribed and canceled comes here. Only subscribed
                // is reported as a follow; any other command is reported as a change.
                OfficialAccountDetail detail = OfficialAccountWrapper.getPspInfoFromNet(pspId);
                // A null fetch result means nothing is saved and no listener is called.
                if (detail != null) {
                    OfficialAccountWrapper.savePspInfo(detail);
                    if (COMMAND_SUBSCRIBED.equals(command)) {
                        observers.notifySubed(detail);
                    } else {
                        observers.notifyChanged(detail);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean needStore() {
        return false;
    }
}
