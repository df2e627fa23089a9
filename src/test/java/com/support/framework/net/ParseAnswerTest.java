/*
 * Feeds answer bodies straight into RespondInterfaceCallBack.parseNetworkResponse through an
 * in-memory OkHttp Response, and reads StatusUtil's status table. The tests cover a Base64
 * envelope, a plain object, a no-data status, malformed bodies, and lookups by the last three
 * characters of a status.
 */
package com.support.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.okhttp3.callback.RespondInterfaceCallBack;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import android.app.Application;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * How an answer body becomes a response object (RespondInterfaceCallBack), and what the status
 * table says (StatusUtil).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParseAnswerTest {

    /**
     * A response type whose private fields are filled from the answer's keys of the same names, so
     * the tests can read what parsing set.
     */
    public static class RespNote extends BaseRespond {
        private String data;
        private int hasmore;
    }

    private static RespondInterface parse(String body) throws Exception {
        // A 200 response built in memory around the given body; no request is sent.
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/x").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("text/plain"), body)).build();
        // Both callbacks are left empty because only parseNetworkResponse is called, and its
        // result is returned directly.
        return new RespondInterfaceCallBack(RespNote.class) {
            @Override
            public void onResponse(RespondInterface respond, String taskId, String operate) {
            }

            @Override
            public void onError(Call call, Exception e, String taskId) {
            }
        }.parseNetworkResponse(response);
    }

    @Test
    public void encodedAndPlainAnswersAreRead() throws Exception {
        String answer = "{\"status\":\"1001\",\"data\":\"涨停\",\"hasmore\":1}";
        // With encrypt true, data holds the real answer JSON in Base64, which is decoded and then
        // parsed.
        RespNote note = (RespNote) parse("{\"encrypt\":true,\"data\":\""
                + Base64.getEncoder().encodeToString(answer.getBytes(StandardCharsets.UTF_8)) + "\"}");
        assertEquals("1001", note.getStatus());
        assertEquals("涨停", note.data);
        assertEquals(1, note.hasmore);

        // A body without the envelope is parsed as it stands.
        RespNote plain = (RespNote) parse("{\"status\":\"2004\",\"data\":\"x\"}");
        assertEquals("2004", plain.getStatus());
        assertEquals("x", plain.data);
    }

    @Test
    public void aNoDataAnswerCarriesOnlyItsStatus() throws Exception {
        RespNote note = (RespNote) parse("{\"status\":\"1002\",\"data\":\"ignored\",\"hasmore\":1}");
        assertEquals("1002", note.getStatus());
        // For an ending of 002 only the status is kept: data stays null and hasmore stays 0, even
        // though the body carries them.
        assertNull(note.data);
        assertEquals(0, note.hasmore);
    }

    @Test
    public void anAnswerWithoutStatusOrNotAnObjectFails() throws Exception {
        // A body without status, and a top-level array, both throw JSONException.
        for (String body : new String[] {"{\"data\":\"x\"}", "[{\"status\":\"1001\"}]"}) {
            try {
                parse(body);
                fail(body);
            } catch (JSONException expected) {
            }
        }
    }

    @Test
    public void statusTextsGoByTheLastThreeCharacters() {
        // Only the last three characters matter: "1001" and "2015" match 001 and 015. An unknown
        // ending such as 234 gives null, and a null status gives "".
        assertEquals("成功", StatusUtil.getStatusMsg("1001"));
        assertEquals("无效的授权令牌", StatusUtil.getStatusMsg("2015"));
        assertNull(StatusUtil.getStatusMsg("1234"));
        assertEquals("", StatusUtil.getStatusMsg(null));
        // getStatusCode returns the last three characters: "99015" gives "015".
        assertEquals("015", StatusUtil.getStatusCode("99015"));
    }
}
