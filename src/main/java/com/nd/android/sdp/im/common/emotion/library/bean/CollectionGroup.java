/*
 * Builds the pages of the favourite emotion panel, where slot 0 of page 0 is an add button and the
 * favourites follow it shifted by one. getPageCount, getEmotionCount and getEmotion apply that
 * offset to a page of getColumn() times getRow() cells, and getGridView lays each page out as
 * table rows of image cells. All cells share one long-press flag: the long-click listener sets it
 * and the touch listener clears it on release or cancel, so each long press reports its end once.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 收藏表情
 */
public class CollectionGroup extends PicGroup {
    /**
     * Thumbnails are cached in memory and on disk so that rebuilding a page does not reload them.
     */
    protected static DisplayImageOptions sDisplayImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * 是否正在长按表情
     */
    private boolean mIsEmotionLongClick;

    /**
     * constructor method
     *
     * @param fileStragedy
     */
    public CollectionGroup(IFileStragedy fileStragedy) {
        super(fileStragedy);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getNormalImg() {
        return "drawable://" + R.drawable.emotion_view_tab_collections;
    }

    @Override
    public String getSelectedImg() {
        return "drawable://" + R.drawable.emotion_view_tab_collections;
    }

    @Override
    public int getPageCount() {
        if (mEmotionArrays == null) {
            return 1;
        }

        // The extra 1 counts the add button. With 8 cells per page, 15 favourites need 16 cells
        // and give 2 pages, while 16 need 17 and give 3. When the array is null, one page is still
        // kept for the add button.
        return (int) Math.ceil((mEmotionArrays.length + 1) / (float) (getColumn() * getRow()));
    }

    @Override
    public int getEmotionCount(int page) {
        final int size = mEmotions.keySet().size();
        // A page is full when its last slot index, counting the add button, is within the
        // favourite count. With 8 cells per page and 10 favourites, page 0 has 7 <= 10 and shows
        // 8; page 1 has 15 > 10 and shows 10 - 8 + 1 = 3.
        if ((page + 1) * (getColumn() * getRow()) - 1 <= size) {
            return (getRow() * getColumn());
        } else {
            return size - getColumn() * getRow() * page + 1;
        }
    }

    @Override
    public Emotion getEmotion(int page, int position) {
        // 第一页的第一个位置是添加按钮
        if (position == 0 && page == 0) {
            // A new add button object is made on each call; the touch handler recognises it by its
            // type.
            return new CollectionAddEmotion();
        }
        // Subtracting one skips the add button slot: with 8 cells per page, page 1 position 0
        // reads index 7.
        return mEmotionArrays[getColumn() * getRow() * page + position - 1];
    }

    @Override
    public View getGridView(Context context, final int page, int width, View.OnClickListener onClickListener, final OnEmotionLongClickListener onEmotionLongClickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout pageLayout = (FrameLayout) inflater.inflate(R.layout.pager_emotion, null);
        TableLayout contentLayout = (TableLayout) pageLayout.getChildAt(0);

        int size = getEmotionCount(page);
        if (size > 0) {
            // column holds the row count: (size - 1) / columns + 1 rounds up, and the next line
            // gives the last row only the leftover cells. With 4 columns and 6 cells there are 2
            // rows, and the second holds (6 - 1) % 4 + 1 = 2.
            int column = (size - 1) / getColumn() + 1;
            for (int i = 0; i < column; i++) {
                TableRow row = new TableRow(context);
                int col = i < column - 1 ? getColumn() : (size - 1) % getColumn() + 1;
                for (int j = 0; j < col; j++) {
                    final Emotion emotion = this.getEmotion(page, i * getColumn() + j);

                    View parentView = inflater.inflate(R.layout.emotion_view_item_pic_emotion, null);
                    final LinearLayout viewGroup = (LinearLayout) parentView;
                    final ImageView emotionView = (ImageView) viewGroup.getChildAt(0);
                    emotionView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    EmotionImageLoader.getInstance().displayImage(emotion.getThumbFileName(), emotionView, sDisplayImageOptions);
                    // 添加表情点击事件
                    parentView.setOnClickListener(onClickListener);
                    // 添加表情长按事件
                    parentView.setOnLongClickListener(new View.OnLongClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public boolean onLongClick(View v) {
                            // Returning true consumes the long press, so Android does not also
                            // deliver a click. The flag tells the touch listener to send
                            // onLongClickEnd when the finger lifts.
                            mIsEmotionLongClick = true;
                            onEmotionLongClickListener.onLongClickStart(v);
                            return true;
                        }
                    });
                    // 添加表情触摸事件
                    parentView.setOnTouchListener(new View.OnTouchListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    // Pressed feedback differs by cell: the add button swaps to
                                    // its selected icon, while favourites get a highlight
                                    // background.
                                    if (emotion instanceof CollectionAddEmotion) {
                                        emotionView.setImageResource(R.drawable.emotion_view_collection_add_selected);
                                    } else {
                                        emotionView.setBackgroundResource(R.drawable.emotion_view_selectemotion_bg);
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    if (emotion instanceof CollectionAddEmotion) {
                                        emotionView.setImageResource(R.drawable.emotion_view_collection_add_normal);
                                    } else {
                                        emotionView.setBackgroundColor(v.getResources().getColor(android.R.color.transparent));
                                    }
                                    // Only a release that follows a long press reports its end.
                                    // The shared flag is then reset so that a later plain tap does
                                    // not report one.
                                    if (mIsEmotionLongClick) {
                                        onEmotionLongClickListener.onLongClickEnd(v);
                                        mIsEmotionLongClick = false;
                                    }
                                    break;
                            }
                            // Returning false leaves the event to the view, so click and
                            // long-click detection still run.
                            return false;
                        }
                    });

                    row.addView(parentView);
                    // The cast relies on addView having given the cell TableRow layout params.
                    // Each cell gets an equal share of the page width.
                    TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) parentView.getLayoutParams();
                    layoutParams.width = width / getColumn();
                    parentView.setLayoutParams(layoutParams);
                    parentView.setTag(emotion);
                    try {
                        // Encoding failures are swallowed, which leaves the cell without a content
                        // description instead of stopping the page build.
                        emotionView.setContentDescription(String.valueOf(emotion.encode()));
                    } catch (Exception e) {
                    }
                }
                contentLayout.addView(row);
            }
        } else {
            //暂未收藏表情
            TextView view = (TextView) pageLayout.getChildAt(1);
            // With no cells, the page shows its second child, a text view for the empty state.
            view.setVisibility(View.VISIBLE);
        }
        return pageLayout;
    }
}
