/*
 * Watches the platter's upload stream for an attachment join. When the uploads complete, it clears
 * the owner's upload subscription, collects the dentry id of each FileTile and calls submitJoin
 * with the view's note. It passes null when there are no file tiles. On error it clears the
 * subscription, logs, hides loading and reports the failure to the view.
 */
package com.nd.module_im.group.verification.join.impl;

import com.nd.module_im.group.verification.platter.FileTile;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.PlatterUtils;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class UploadSubscriber extends Subscriber {
    final List dentryIds;
    final AttachmentJoinVerifier owner;

    UploadSubscriber(AttachmentJoinVerifier attachmentjoinverifier, List list)
    {
        super();
        owner = attachmentjoinverifier;
        dentryIds = list;
        // Never executed; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCompleted()
    {
        if(owner.uploadSubscription != null)
        {
            owner.uploadSubscription.unsubscribe();
            owner.uploadSubscription = null;
        }
        if(owner.view != null)
        {
            // Ids are read only after completion, when the uploads have finished; loading stays
            // shown because the join step hides it.
            List<BaseTile> tiles = PlatterUtils.getExistedTiles(owner.view.getPlatter().getAllTiles(), com.nd.module_im.group.verification.platter.FileTile.class);
            if(tiles != null && tiles.size() > 0)
            {
                for(BaseTile baseTile : tiles)
                {
                    if(baseTile instanceof FileTile)
                        dentryIds.add(((FileTile)baseTile).getDentryID());
                }

                owner.submitJoin(owner.view.getNote(), dentryIds);
            } else
            {
                // A join with no file tiles sends null rather than an empty list.
                owner.submitJoin(owner.view.getNote(), null);
            }
        }
    }

    public void onError(Throwable error)
    {
        if(owner.uploadSubscription != null)
        {
            owner.uploadSubscription.unsubscribe();
            owner.uploadSubscription = null;
        }
        TransportLogUtils.printInvokeStacks();
        error.printStackTrace();
        if(owner.view != null)
        {
            owner.view.hideLoading();
            owner.view.onFailure(error);
        }
    }

    public void onNext(Object obj)
    {
        onProgress((UploadProgress)obj);
    }

    /**
     * Progress events have no effect; only completion and error drive the flow.
     */
    public void onProgress(UploadProgress uploadprogress)
    {
    }
}
