package com.nd.module_im.im.fragment;

import com.nd.sdp.imapp.fix.Hack;

class RecentContactFragment$10 {
    static {
    	
    	if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    	
    }
}
