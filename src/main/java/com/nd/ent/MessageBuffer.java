/*
 * Debounces items into batches on the thread of the given Looper. Each add-request message puts
 * its obj into a list once. After timeoutMillis pass with no further add, the receiver gets a copy
 * of the list, which is then emptied.
 */
package com.nd.ent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.ent.buffer.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息处理buffer
 * @param <E> 泛型参数
 */
public final class MessageBuffer<E> extends Handler {

    private final int timeoutMillis;
    private final BufferReceiver<E> receiver;
    /**
     * Touched only in handleMessage, so the list stays confined to the looper's thread.
     */
    private final List<E> items = new ArrayList<>();

    public MessageBuffer(Looper looper, int timeoutMillis, BufferReceiver<E> receiver) {
        super(looper);
        this.timeoutMillis = timeoutMillis;
        this.receiver = receiver;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == R.id.entbuffer_add_request) {
            Log.d("BufferHandler", "handleMessage: entbuffer_add_request");
            //取到消息中包含对象
            E object = (E) msg.obj;
            //如果集合已经包含,则不继续添加
            if (!items.contains(object)) {
                Log.d("BufferHandler", "add element");
                // Duplicates are judged by equals.
                items.add(object);
            }
            //如果已有待处理的超时消息,则以最后一次请求为准重新计时
            if (hasMessages(R.id.entbuffer_check_time_out)) {
                removeMessages(R.id.entbuffer_check_time_out);
            }
            //开始延迟处理
            sendEmptyMessageDelayed(R.id.entbuffer_check_time_out, timeoutMillis);
        } else if (msg.what == R.id.entbuffer_check_time_out) {
            Log.d("BufferHandler", "handleMessage: entbuffer_check_time_out");
            //延迟时间内没有收到新请求则提交当前批次
            if (receiver != null) {
                // A copy is passed so that clearing below does not empty the list the receiver
                // holds; with no receiver the batch is dropped.
                receiver.receive(new ArrayList<>(items));
            }
            items.clear();
        }
    }

}
