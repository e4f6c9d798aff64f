package com.quasavo.zxyjsc.shared.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cc.fenrenix.code.bean.OtherPageItemBean;
import cc.fenrenix.code.http.IPageAPI;

import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.shared.contracts.RequestListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page config request (IPageAPI.page2) goes through ServiceManager's client to the stand-in
 * server, and APIManager hands the envelope's data to the listener on code 0 and the server's
 * message as an error otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class APIManagerTest {

    @Rule public final StandIn.Server mStandIn = new StandIn.Server();

    @Test
    public void successHandsOverTheDataAndAnErrorCodeHandsOverTheMessage() throws Exception {
        IPageAPI api = ServiceManager.getInstance().createService(IPageAPI.class);

        Recorder page = new Recorder();
        APIManager.startRequest(api.page2("1001"), page);
        StandIn.await(() -> page.completed || page.error != null);
        assertTrue(page.started);
        assertNull(page.error);
        assertEquals("新人专享", page.result.title);
        assertEquals(2, page.result.config.size());

        Recorder missing = new Recorder();
        APIManager.startRequest(api.page2("9"), missing);
        StandIn.await(() -> missing.error != null);
        assertNull(missing.result);
        assertEquals("页面不存在", missing.error.getMessage());
    }

    private static class Recorder implements RequestListener<OtherPageItemBean> {
        boolean started;
        boolean completed;
        OtherPageItemBean result;
        Throwable error;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onSuccess(OtherPageItemBean result) {
            this.result = result;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        @Override
        public void onComplete() {
            completed = true;
        }
    }
}
