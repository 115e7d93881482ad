package com.nd.player.bean;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An interaction animation ready to play: its frame images (file paths, in order) and how many
 * frames a second it runs at.
 */
public class InteractionResource implements Serializable {

    private final List<String> imgSrc = new ArrayList<String>();
    private int secongFrames;

    public InteractionResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getImgSrc() {
        return imgSrc;
    }

    public int getSecongFrames() {
        return secongFrames;
    }

    public void setSecongFrames(int secongFrames) {
        this.secongFrames = secongFrames;
    }
}
