/*
 * Keeps a group's emotions in insertion order, keyed by their encoded text, and lays them out page
 * by page as a grid of image cells. A page has column * row cells, and the last cell of each page
 * stands for backspace. getEmotionCount and getEmotion(page, position) map a page and a cell index
 * into the cached emotion array. getGridView builds a page's rows from these, wiring listeners and
 * tagging each cell with its emotion. Subclasses change paging and where the emotions come from by
 * overriding these methods.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionImageLoader;
import com.nd.android.sdp.im.common.emotion.library.view.OnEmotionLongClickListener;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * A group (tab) of emotions, paged in a grid. A page of a small-emotion group ends with a
 * backspace key.
 */
public class Group implements Serializable {

    protected IFileStragedy mFileStragedy;
    protected String mId;
    protected String mName;
    protected String mThumbExt = "png";
    protected String mDirName;
    /**
     * When either icon path is null, the getter derives it from the file strategy instead.
     */
    protected String mSelectedImg;
    protected String mNormalImg;
    protected int mOrder;
    protected int mType;
    protected int mColumn = 7;
    protected int mRow = 3;
    /**
     * A repeated key replaces the earlier emotion but keeps that entry's original position.
     */
    protected LinkedHashMap<String, Emotion> mEmotions = new LinkedHashMap<>();
    /**
     * Built from mEmotions on first use and not rebuilt afterwards, so later addEmotion calls
     * change only the map, not this array.
     */
    protected Emotion[] mEmotionArrays;

    public Group(IFileStragedy fileStragedy) {
        mFileStragedy = fileStragedy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IFileStragedy getFileStragedy() {
        return mFileStragedy;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getThumbExt() {
        return mThumbExt;
    }

    public void setThumbExt(String ext) {
        mThumbExt = ext;
    }

    public String getDirName() {
        return mDirName;
    }

    public void setDirName(String dirName) {
        mDirName = dirName;
    }

    public String getNormalImg() {
        if (mNormalImg != null) {
            return mNormalImg;
        }
        // With no explicit icon, the file strategy is asked for the "icon" image of this group id
        // with the thumbnail extension.
        return mFileStragedy.getIconPath(mId, "icon", mThumbExt);
    }

    public void setNormalImg(String normalImg) {
        mNormalImg = normalImg;
    }

    public String getSelectedImg() {
        if (mSelectedImg != null) {
            return mSelectedImg;
        }
        return mFileStragedy.getIconPath(mId, "icon_selected", mThumbExt);
    }

    public void setSelectedImg(String selectedImg) {
        mSelectedImg = selectedImg;
    }

    public int getColumn() {
        return mColumn;
    }

    public void setColumn(int column) {
        mColumn = column;
    }

    public int getRow() {
        return mRow;
    }

    public void setRow(int row) {
        mRow = row;
    }

    public void addEmotion(String key, Emotion emotion) {
        mEmotions.put(key, emotion);
    }

    public Emotion getEmotion(String key) {
        return mEmotions.get(key);
    }

    public LinkedHashMap<String, Emotion> getEmotions() {
        return mEmotions;
    }

    public Emotion[] getEmotionArrays() {
        if (mEmotionArrays == null) {
            mEmotionArrays = mEmotions.values().toArray(new Emotion[mEmotions.size()]);
        }
        return mEmotionArrays;
    }

    public void setEmotionArrays(Emotion[] emotionArrays) {
        mEmotionArrays = emotionArrays;
    }

    /** Emotions on one page: the cells less the backspace key. */
    protected int getPageSize() {
        // With the default 7 x 3 grid, that is 21 cells: 20 emotions plus backspace.
        return getColumn() * getRow() - 1;
    }

    public int getPageCount() {
        int pageSize = getPageSize();
        // Zero or negative columns or rows give no pages rather than a division by zero.
        if (pageSize <= 0) {
            return 0;
        }
        // For example, 45 emotions at 20 per page give ceil(2.25) = 3 pages; an empty group still
        // reports 1 page, so its empty notice can be shown.
        return Math.max(1, (int) Math.ceil(getEmotionArrays().length / (float) pageSize));
    }

    /** Cells of a page, backspace included. */
    public int getEmotionCount(int page) {
        int pageSize = getPageSize();
        // For example, 45 emotions on page 2 leave 45 - 40 = 5, giving 6 cells; a page past the
        // end gives 0 + 1, only the backspace.
        int left = getEmotionArrays().length - page * pageSize;
        return Math.max(0, Math.min(pageSize, left)) + 1;
    }

    public Emotion getEmotion(int page, int position) {
        // The last cell of every page is a new BackspaceEmotion on each call.
        if (position == getEmotionCount(page) - 1) {
            return new BackspaceEmotion();
        }
        // Cell positions follow on from earlier pages: page 1, position 3 reads index 20 + 3 = 23.
        return getEmotionArrays()[page * getPageSize() + position];
    }

    public View getGridView(Context context, int page, int width, View.OnClickListener onClickListener,
                            final OnEmotionLongClickListener onEmotionLongClickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout pageLayout = (FrameLayout) inflater.inflate(R.layout.pager_emotion, null);
        // Child 0 of the inflated page is the table that receives the rows, and child 1 is the
        // text view shown when the group is empty.
        TableLayout contentLayout = (TableLayout) pageLayout.getChildAt(0);
        int size = getEmotionCount(page);
        // The notice shows only when the whole group has no emotions; a page past the end of a
        // non-empty group still gets a lone backspace.
        if (size <= 1 && getEmotionArrays().length == 0) {
            TextView empty = (TextView) pageLayout.getChildAt(1);
            empty.setVisibility(View.VISIBLE);
            return pageLayout;
        }
        // This is ceil(size / columns): 6 cells in 7 columns make 1 row, and 21 cells make 3.
        int rows = (size - 1) / getColumn() + 1;
        for (int i = 0; i < rows; i++) {
            TableRow row = new TableRow(context);
            // Rows before the last are full, and the last holds the rest: 6 cells give (5 % 7) + 1
            // = 6, and 21 cells give (20 % 7) + 1 = 7.
            int col = i < rows - 1 ? getColumn() : (size - 1) % getColumn() + 1;
            for (int j = 0; j < col; j++) {
                final Emotion emotion = getEmotion(page, i * getColumn() + j);
                View cell = inflater.inflate(R.layout.emotion_view_item_pic_emotion, null);
                final ImageView image = (ImageView) ((LinearLayout) cell).getChildAt(0);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                EmotionImageLoader.getInstance().displayImage(emotion.getThumbFileName(), image);
                cell.setOnClickListener(onClickListener);
                // Backspace cells never get long-click handling.
                if (onEmotionLongClickListener != null && !(emotion instanceof BackspaceEmotion)) {
                    cell.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            onEmotionLongClickListener.onLongClickStart(v);
                            // The tag records that a long press began, so the touch listener
                            // reports its end exactly once.
                            v.setTag(R.id.emotion_long_click, Boolean.TRUE);
                            return true;
                        }
                    });
                    cell.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getAction();
                            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                                    && v.getTag(R.id.emotion_long_click) != null) {
                                // The tag is cleared first, so a later release with no long press
                                // does not report an end again.
                                v.setTag(R.id.emotion_long_click, null);
                                onEmotionLongClickListener.onLongClickEnd(v);
                            }
                            // Returning false leaves the event to the view's own click and
                            // long-click handling.
                            return false;
                        }
                    });
                }
                row.addView(cell);
                // The cell was inflated with no parent, so it only has TableRow layout params once
                // addView has run; this cast must come after row.addView.
                TableRow.LayoutParams lp = (TableRow.LayoutParams) cell.getLayoutParams();
                // Integer division: a width of 720 over 7 columns gives cells 102 wide, and the
                // remainder goes unused.
                lp.width = width / getColumn();
                cell.setLayoutParams(lp);
                // The shared onClickListener can tell from the view's tag which emotion, or
                // backspace, was tapped.
                cell.setTag(emotion);
                if (emotion.getText() != null) {
                    // The text is set as the content description only when the emotion has text.
                    image.setContentDescription(emotion.getText());
                }
            }
            contentLayout.addView(row);
        }
        return pageLayout;
    }
}
