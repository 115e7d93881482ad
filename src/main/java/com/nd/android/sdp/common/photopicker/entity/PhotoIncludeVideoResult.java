/*
 * Carries the picked IPickerData items and the original flag as one Serializable result. A null
 * list is replaced by an empty one, so getPickerDataList never returns null; a given list is kept
 * as it is, not copied.
 */
package com.nd.android.sdp.common.photopicker.entity;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The picked pictures and videos and whether they are to be sent as originals.
 */
public class PhotoIncludeVideoResult implements Serializable {

    private final ArrayList<IPickerData> pickerDataList;
    private final boolean original;

    public PhotoIncludeVideoResult(ArrayList<IPickerData> pickerDataList, boolean isOriginal) {
        this.pickerDataList = pickerDataList == null ? new ArrayList<IPickerData>() : pickerDataList;
        this.original = isOriginal;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<IPickerData> getPickerDataList() {
        return pickerDataList;
    }

    public boolean isOriginal() {
        return original;
    }
}
