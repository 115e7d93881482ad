package nd.sdp.android.im.sdk;

import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import nd.sdp.android.im.core.im.imCore.codec.manager.ICoreOperator;

import static org.junit.Assert.assertEquals;

/** The IM core is built once, though a screen asks for its status while the sign-in starts it on another thread. */
@RunWith(AppTestRunner.class)
public class IMCoreOperatorTest {

    @Test
    public void threadsAskingForTheCoreAtOnceGetOne() throws Exception {
        App.start();
        final Set<ICoreOperator> seen = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<ICoreOperator, Boolean>()));
        final CountDownLatch go = new CountDownLatch(1);
        Thread[] threads = new Thread[8];
        for (int i = 0; i < threads.length; i++) {
            threads[i] = new Thread() {
                @Override
                public void run() {
                    try {
                        go.await();
                    } catch (InterruptedException e) {
                        // nothing interrupts these threads; one that is would only ask for the core no more
                        return;
                    }
                    seen.add(_IMManager.instance.getCoreOperator());
                }
            };
            threads[i].start();
        }
        go.countDown();
        for (Thread t : threads) {
            t.join();
        }
        seen.add(_IMManager.instance.getCoreOperator());
        assertEquals(1, seen.size());
    }
}
