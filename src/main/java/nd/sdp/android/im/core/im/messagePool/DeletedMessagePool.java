/*
 * Process-wide single pool, built on AbstractFactory, that maps String keys to ISDPMessage values;
 * the constructor is private and the one instance is reached through getInstance.
 */
package nd.sdp.android.im.core.im.messagePool;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.common.AbstractFactory;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class DeletedMessagePool extends AbstractFactory<String,ISDPMessage> {

    // 私有构造方法
    private DeletedMessagePool(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 单态工厂实例
    private static DeletedMessagePool instance = new DeletedMessagePool();

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static DeletedMessagePool getInstance(){
        // The instance is created eagerly when the class loads, so every caller gets the same pool
        // without any locking here.
        return instance;
    }
}
