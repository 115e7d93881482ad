/*
 * Offers email domain completion: the dropdown lists the configured suffixes, each shown after the
 * name typed so far, and picking one writes name plus suffix into the field. performFiltering
 * turns the typed text into a filter key, which is "@" while only a name is typed or the part from
 * "@" on once it appears. The inner adapter filters the suffix list against that key. getView and
 * replaceText both take the part before "@" of the current text and prepend it, so the shown row
 * and the written text match. The adapter is built over the same list instance that
 * setEmailSuffixList clears and refills.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    private static final String TAG = "EmailAutoCompleteTextView";
    private List<String> mEmailSuffixList = new ArrayList<String>();

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    public EmailAutoCompleteTextView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmailAutoCompleteTextView(Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Null or empty input leaves no suggestions; the list is refilled in place rather than
     * replaced because the adapter holds this instance.
     */
    public void setEmailSuffixList(List<String> list){
        mEmailSuffixList.clear();
        if(list != null && !list.isEmpty()){
            mEmailSuffixList.addAll(list);
        }
    }

    private void init (Context context) {
        EmailAutoCompleteAdapter adapter = new EmailAutoCompleteAdapter(context, android.R.layout.simple_dropdown_item_1line, mEmailSuffixList);
        setAdapter(adapter);
        // A threshold of 1 makes filtering start after the first typed character.
        setThreshold(1);
    }


    @Override
    protected void replaceText(CharSequence text) {
        Logger.i(TAG, " replaceText:"+text.toString());
        String emailName = getNameFormEmail(getText().toString());
        text = emailName + text;
        super.replaceText(text);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        Logger.i(TAG, " performFiltering: "+text.toString() + "   " + keyCode);
        if (isEnabled()) {
            String filterText = text.toString();
            int index = filterText.indexOf("@");
            // With no "@" yet, a name made only of letters, digits and ._%+- filters with "@" so
            // every suffix is offered (e.g. "bob"); anything else, such as a space, closes the
            // dropdown.
            if (index == -1) {
                String regex = "^[A-Z0-9a-z._%+-]+$";
                if (filterText.matches(regex)) {
                    super.performFiltering("@", keyCode);
                } else {
                    dismissDropDown();
                }
            } else {
                // Once "@" is present, only the text from the first "@" on is the key, e.g.
                // "bob@ex" filters with "@ex".
                super.performFiltering(filterText.substring(index), keyCode);
            }
        }
    }

    private class EmailAutoCompleteAdapter extends ArrayAdapter<String> {

        public EmailAutoCompleteAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Logger.i(TAG, "GetView start");
            View view = super.getView(position, convertView, parent);
            if (view instanceof TextView) {
                TextView tv = ((TextView)view);
                // Uses the outer view's current text, so each row reads as the full address
                // replaceText would write.
                String emailName = getNameFormEmail(getText().toString());
                String text = emailName + getItem(position);
                tv.setText(text);
                Logger.i(TAG, "text:" + text);
            }
            Logger.i(TAG, "GetView end");
            return view;
        }
    }

    /**
     * Returns the text before the first "@", e.g. "a@b@c" gives "a"; empty text or text without
     * "@" is returned unchanged.
     */
    private String getNameFormEmail(String currentEmail){
        String emailName = currentEmail;
        if(!TextUtils.isEmpty(currentEmail)){
            int index = currentEmail.indexOf("@");
            if(index>=0){
                emailName = currentEmail.substring(0,index);
            }
        }
        return emailName;
    }


}
