/*
 * Feeds filled request objects to the URLtransformParams_GET and URLtransformParams_POST builders
 * and checks, field by field, the name each value is sent under. The fields helper merges
 * query-string and body parameters into one map, so the assertions hold whether a builder puts a
 * field in the URL or in the body. The activation test reuses one AccountUpdateinfoRequest for two
 * builders: getAccountRegister is checked for the profile fields and AccountUpdateinfo for the
 * phone and password.
 */
package cn.com.mitebex.fitness.net;

import static org.junit.Assert.assertEquals;

import cn.com.mitebex.fitness.request.AccountBindingRequest;
import cn.com.mitebex.fitness.request.AccountLoginRequest;
import cn.com.mitebex.fitness.request.AccountUpdateinfoRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

/** Each builder puts each request field under the name the servers read (query string or body alike). */
@RunWith(RobolectricTestRunner.class)
public class URLtransformParamsTest {

    @Test
    public void loginSendsPhonePasswordAndDeviceToken() {
        AccountLoginRequest request = new AccountLoginRequest();
        request.setPhone("13800000001");
        request.setPassword("12345678");
        request.setToken("device-1");
        Map<String, String> sent = fields(URLtransformParams_POST.AccountLogin("http://h/login", request));
        assertEquals("13800000001", sent.get("phone"));
        assertEquals("12345678", sent.get("password"));
        assertEquals("device-1", sent.get("token"));
    }

    @Test
    public void activationStepsSendTheCodeThenTheTempidWithProfileAndPassword() {
        AccountBindingRequest binding = new AccountBindingRequest();
        binding.setPhone("13800000002");
        binding.setVcode("123456");
        binding.setVcodeid("v1");
        // The binding step sends the phone, the code and the code's id together in one request.
        Map<String, String> sent = fields(URLtransformParams_GET.AccountBinding("http://h/register", binding));
        assertEquals("13800000002", sent.get("phone"));
        assertEquals("123456", sent.get("vcode"));
        assertEquals("v1", sent.get("vcodeid"));

        AccountUpdateinfoRequest info = new AccountUpdateinfoRequest();
        info.setToken("device-1");
        info.setTempid("t1");
        info.setUsername("王强");
        info.setSex("男");
        info.setBirthday("1988-09-30");
        info.setStature("178");
        info.setWeight("72");
        info.setPhone("13800000002");
        info.setPassword("abcdefgh");
        // The same request object serves both of the remaining builders. Each builder is checked
        // only for the fields its step sends.
        sent = fields(URLtransformParams_POST.getAccountRegister("http://h/binding", info));
        assertEquals("t1", sent.get("tempid"));
        assertEquals("device-1", sent.get("token"));
        assertEquals("王强", sent.get("username"));
        assertEquals("男", sent.get("sex"));
        assertEquals("1988-09-30", sent.get("birthday"));
        assertEquals("178", sent.get("stature"));
        assertEquals("72", sent.get("weight"));

        sent = fields(URLtransformParams_GET.AccountUpdateinfo("http://h/updateinfo", info));
        assertEquals("t1", sent.get("tempid"));
        assertEquals("13800000002", sent.get("phone"));
        assertEquals("abcdefgh", sent.get("password"));
    }

    private static Map<String, String> fields(RequestParams params) {
        Map<String, String> sent = new HashMap<>();
        // Query parameters are read first and putIfAbsent keeps the first value. A key present in
        // both places therefore reports its query value, and a key repeated within one list keeps
        // its earliest value.
        for (List<KeyValue> list : List.of(params.getQueryStringParams(), params.getBodyParams())) {
            // String.valueOf turns a null value into the text "null" rather than leaving the key
            // out of the map.
            for (KeyValue kv : list) sent.putIfAbsent(kv.key, String.valueOf(kv.value));
        }
        return sent;
    }
}
