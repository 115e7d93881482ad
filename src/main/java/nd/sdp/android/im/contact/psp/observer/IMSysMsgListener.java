/*
 * Registers SMPPspChanged with the shared SysMsgProcessorFactory under each of the four
 * official-account commands, so system messages that carry those commands are handled by it.
 * regIMSysMsgObserver has to be called for any of this to take effect.
 */
package nd.sdp.android.im.contact.psp.observer;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.contact.psp.sysMsg.SMPPspChanged;
import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;

/** Listens to the system notifications about official accounts (registers their processor). */
public class IMSysMsgListener {
    /**
     * Created when the class loads, and getInstance returns this same object every time.
     */
    private static final IMSysMsgListener INSTANCE = new IMSysMsgListener();

    public IMSysMsgListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IMSysMsgListener getInstance() {
        return INSTANCE;
    }

    /**
     * All four commands map to the same class; SMPPspChanged tells them apart by reading the
     * command in procSelfBusiness.
     */
    public void regIMSysMsgObserver() {
        SysMsgProcessorFactory factory = SysMsgProcessorFactory.getInstance();
        factory.registerProcessor(SMPPspChanged.COMMAND_SUBSCRIBED, SMPPspChanged.class);
        factory.registerProcessor(SMPPspChanged.COMMAND_UNSUBSCRIBED, SMPPspChanged.class);
        factory.registerProcessor(SMPPspChanged.COMMAND_CHANGED, SMPPspChanged.class);
        factory.registerProcessor(SMPPspChanged.COMMAND_CANCELED, SMPPspChanged.class);
    }
}
