/*
 * Drives the two paging mechanisms of the message module directly, with no screen involved. The
 * first test subclasses QueryByStepHandler and records each callback as a tag in a list, so the
 * order in which handleBusiness calls onQueryResult, hasNext, queryNext and onQueryComplete is
 * checked in a single assertion. The second walks the shared BreakMessageProvider through a full
 * page of 20 and a short page of 3.
 */
package com.mm.android.messagemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Message;

import com.google.gson.Gson;
import com.mm.android.messagemodule.handler.QueryByStepHandler;
import com.mm.android.messagemodule.provider.BreakMessageProvider;
import com.mm.android.mobilecommon.entity.message.BreakMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Paging of the message centre (latest messages, ten devices a page) and of the fault messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagingTest {

    @Test
    public void latestMessagesArePagedUntilTheLastPageOrTheFirstFailure() {
        // Each callback appends a tag, so the final list is the exact sequence of calls.
        final List<String> calls = new ArrayList<>();
        // A one-element array, so the anonymous class can decrement it; it starts at 2, and
        // hasNext turns false after the second result.
        final int[] pages = {2};
        QueryByStepHandler<String> handler = new QueryByStepHandler<String>(null) {
            public void onQueryComplete(boolean stop, Message result) {
                calls.add("complete:" + stop + ":" + result.arg1);
            }

            public void queryNext() {
                calls.add("next");
            }

            public void onQueryResult(List<String> messages) {
                calls.add("result:" + messages);
                pages[0]--;
            }

            public boolean hasNext() {
                return pages[0] > 0;
            }
        };
        // what 1 carries a page: after "a", pages is 1, so hasNext is true and queryNext follows;
        // after "b" it is 0, so a completion with stop false and arg1 0 comes instead.
        handler.handleBusiness(Message.obtain(null, 1, 0, 0, Collections.singletonList("a")));
        handler.handleBusiness(Message.obtain(null, 1, 0, 0, Collections.singletonList("b")));
        // what 2 with arg1 3001 gives no result callback, only a stopping completion that carries
        // 3001 in arg1.
        handler.handleBusiness(Message.obtain(null, 2, 3001, 0, null));
        assertEquals(Arrays.asList("result:[a]", "next", "result:[b]", "complete:false:0", "complete:true:3001"), calls);
    }

    @Test
    public void faultMessagesAskForTheNextPageUntilAShortOne() {
        BreakMessageProvider provider = BreakMessageProvider.getInstance();
        // reset is needed because the provider is shared between tests; after it getDeviceGroupId
        // reads "1".
        provider.reset();
        assertEquals("1", provider.getDeviceGroupId());
        // A full page of 20 sets hasMore and moves getDeviceGroupId to "2"; the page of 3 is
        // short, so hasMore turns false while both pages are kept, 23 in all.
        provider.addMessageInfo(page(20));
        assertTrue(provider.hasMore());
        assertEquals("2", provider.getDeviceGroupId());
        provider.addMessageInfo(page(3));
        assertFalse(provider.hasMore());
        assertEquals(23, provider.getBreakMsgList().size());
        provider.reset();
        assertTrue(provider.getBreakMsgList().isEmpty());
    }

    /**
     * Builds a BreakMessageInfo through Gson whose breakMsgBeans array holds size entries with ids
     * 0 to size-1; size 0 gives an empty array.
     */
    private static BreakMessageInfo page(int size) {
        StringBuilder json = new StringBuilder("{\"breakMsgBeans\":[");
        for (int i = 0; i < size; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append('}');
        }
        return new Gson().fromJson(json.append("]}").toString(), BreakMessageInfo.class);
    }
}
