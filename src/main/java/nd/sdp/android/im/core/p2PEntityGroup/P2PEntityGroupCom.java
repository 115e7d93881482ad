package nd.sdp.android.im.core.p2PEntityGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.entityGroup.EntityGroupCom;

/** Asks the IM server for the entity group of a P2P conversation. */
public final class P2PEntityGroupCom {
    private P2PEntityGroupCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static P2PEntityGroup getP2PEntityGroupByConversation(String conversationId) throws ResourceException {
        return EntityGroupCom.getP2PEntityGroupByConversation(conversationId);
    }
}
