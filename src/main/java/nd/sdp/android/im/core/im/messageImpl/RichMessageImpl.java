/*
 * Represents rich-text messages whose raw markup is shown as is. Search text and recall text come
 * from a plain-text conversion: carriage-return entities and newlines become <br>, Jsoup strips
 * every tag except br, and Html.fromHtml decodes entities and turns br back into line breaks.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.Html;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IRichMessage;

import org.jsoup.safety.Whitelist;
import org.jsoup.Jsoup;

/**
 * RICH消息实现类
 */
public class RichMessageImpl extends SDPMessageImpl implements IRichMessage {

    public RichMessageImpl() {
        contentType = ContentType.RICH.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDisplayContent() {
        return rawMessage;
    }

    @Override
    public void checkSearchText() {
        // Computed once; a non-empty searchText already set is kept.
        if (TextUtils.isEmpty(searchText)) {
            searchText = toPlainText();
        }
    }

    private String toPlainText() {
        // 将/r/n 换为html换行
        String text = rawMessage.replaceAll("&#x0D;", "<br>").replaceAll("\n", "<br>");
        Whitelist cleaningConfiguration = new Whitelist();
        // 添加节点白名单 只发br为换行
        cleaningConfiguration.addTags(new String[]{"br"});
        // 去除标签只保留br标签,  再去除html实体和 标签
        return Html.fromHtml(Jsoup.clean(text, cleaningConfiguration)).toString();
    }

    @Override
    public String getRecallMsg() {
        // Recomputed on every call, not cached like the search text.
        return toPlainText();
    }

}
