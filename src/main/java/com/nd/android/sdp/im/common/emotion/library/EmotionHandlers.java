/*
 * Inserts, refreshes and removes emotion text in an IInputView. Each insert builds the new text on
 * a copy of the view's current text and runs every IDecoder from the EmotionManager singleton's
 * config over the inserted text so it carries its spans. It then writes the copy back to the view.
 * If the view then reports a different length than the copy, the original text is written back.
 * updateEmotions instead strips and re-decodes spans in place, for example after a text size
 * change.
 */
package com.nd.android.sdp.im.common.emotion.library;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Pair;

import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.decode.IDecoder;
import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.android.sdp.im.common.emotion.library.view.IInputView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class EmotionHandlers {
	public EmotionHandlers() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void addEmotion(IInputView input,Emotion emotion,int textSize,int textHeight){
		// The emotion's encoded text form is what gets inserted; decoders attach spans to it
		// before insertion.
		SpannableString stringForEmoji = new SpannableString(emotion.encode());
		int selectionStart = input.getSelectionStart();
		int emotionLength =stringForEmoji.length();
		Spannable text1 = input.getText();
		SpannableStringBuilder rawText = new SpannableStringBuilder(text1);
		EmotionConfig configs = EmotionManager.getInstance().getConfigs();
		if(configs!=null){
			ArrayList<IDecoder> decoders = configs.getDecoders();
			if(decoders!=null){
				for(IDecoder ID:decoders){
					ID.decode(stringForEmoji,textSize,textHeight);
				}
			}			
		}
		// Inserts at the selection start only; unlike addEmotions, a selected range is kept rather
		// than replaced.
		rawText.replace(selectionStart, selectionStart, stringForEmoji);
        input.setText(rawText);
        // A length mismatch means the view did not take the whole new text, so the old text is
        // restored.
        if (input.getText().length() != rawText.length()) {
            input.setText(text1);
        }
        // The cursor is placed just after the inserted emotion, for example at 8 when a
        // 4-character code is inserted at 4.
        input.setSelection(new Pair<>(selectionStart + emotionLength, selectionStart + emotionLength));
	}

    public static void updateEmotions(Spannable editable,int textSize,int textHeight){
        // All existing EmotionSpans are removed first, so the decoders rebuild them with the new
        // size instead of stacking on old spans.
        EmotionSpan[] spans = editable.getSpans(0, editable.length(), EmotionSpan.class);
        for(int i=0;i<spans.length;i++){
            editable.removeSpan(spans[i]);
        }
        EmotionConfig configs = EmotionManager.getInstance().getConfigs();
        if(configs!=null){
            ArrayList<IDecoder> decoders = configs.getDecoders();
            if(decoders!=null){
                for(IDecoder ID:decoders){
                    ID.decode(editable,textSize,textHeight);
                }
            }
        }
    }

	@Deprecated
	public static void addEmotions(IInputView input,Spannable text,int textSize,int textHeight){
		Spannable text1 = input.getText();
		SpannableStringBuilder rawText = new SpannableStringBuilder(text1);
		
		int selectionStart = input.getSelectionStart();
		EmotionConfig configs = EmotionManager.getInstance().getConfigs();
		// The decoders get the view's current text size for both size and height arguments.
		int textSize1 = (int) input.getTextSize();
		if(configs!=null){
			ArrayList<IDecoder> decoders = configs.getDecoders();
			if(decoders!=null){
				for(IDecoder ID:decoders){
					ID.decode(text,textSize1,textSize1);
				}
			}
		}
		try{
            int selectionEnd = input.getSelectionEnd();
            // min and max handle a selection made backwards: start 7 and end 3 replace characters
            // 3 to 7, and the cursor ends at 3 plus the inserted length.
            int start = Math.min(selectionStart, selectionEnd);
            rawText.replace(start, Math.max(selectionStart, selectionEnd), text);
            selectionStart = start;
        }catch (IndexOutOfBoundsException ingore){
            return;
        }
        input.setText(rawText);
        // On a rejected write the old text returns and the cursor goes to the start of the former
        // selection.
        if(input.getText().length()!=rawText.length()){
        	input.setText(text1);
        	input.setSelection(new Pair<>(selectionStart, selectionStart));
        	return;
        }
        input.setSelection(new Pair<>(text.length()+selectionStart, text.length()+selectionStart));
	}


    @Deprecated
    public static void removeEmotions(IInputView input){
        SpannableString stringForEmoji = new SpannableString("");
        int selectionStart = input.getSelectionStart();
        int selectionEnd = input.getSelectionEnd();
        Spannable rawText = input.getText();
        SpannableStringBuilder text = new SpannableStringBuilder(rawText);
        // Deletes the selected range; with no selection, start equals end and nothing is removed.
        text.replace(selectionStart, selectionEnd, stringForEmoji);
        input.setText(text);
        // The original text is restored if the view did not keep the shortened text at its full
        // length.
        if(input.getText().length()!=text.length()){
            input.setText(rawText);
        }
    }
}
