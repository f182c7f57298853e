/*
 * Turns a raw HTTP body into a typed result and reports the outcome. The body is decrypted from
 * AES hex if it lacks the expected JSON keys, and the data, public_response and sign parts are
 * split out. From version 399 the signature is checked against an RSA public key, then the
 * public_response code routes to onSuccess, onNoData or onFaild. Successful first-page data is
 * written to the same preferences cache RequestBuilder reads. The RequestState entry for the key
 * is set to 1 or 2, which RequestBuilder uses to decide whether to send again within 5 seconds.
 */
package com.up7723.http.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import bz.sdk.okhttp.utils.Platform;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.lang.reflect.Type;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import vellador.DataUtils;
import vellador.ObbConstants;
import vellador.RequestCache;
import vellador.RequestState;
import vellador.ServiceInterface;

public abstract class ResultCallback<T> extends BaseCallback<T> {
    /**
     * Chooses which callback parseResult fires: Faild leads to onFaild and state 2, NoData to
     * onNoData and state 1.
     */
    protected static final int Faild = 1;
    protected static final int NoData = 2;
    protected final Type type;
    protected ResultBean resultBean;
    protected Context mContext;

    private void save(String data) {
        ServiceInterface registered = RequestCache.getInstance(mContext).services.get(serviceInterface);
        // Only registered services on page 0 or 1 are cached. These are the only pages
        // RequestBuilder can serve from cache under this key.
        if (registered==null || !("0".equals(reqPage) || "1".equals(reqPage))) return;
        RequestCache requestCache = RequestCache.getInstance(mContext);
        String oldData = "";
        if (requestCache.preferences == null) {
            requestCache.init();
        }
        try {
            oldData = requestCache.preferences.getString(datakey + "_" + reqSign + "_" + reqPage, "");
        } catch (Exception e) {
        }
        // Empty or unchanged data clears isNeedUpdate. onResponse then skips onSuccess, because
        // RequestBuilder already delivered the same text from cache.
        if (TextUtils.isEmpty(data) || data.equals(oldData)) {
            isNeedUpdate = false;
            return;
        }
        RequestCache editCache = RequestCache.getInstance(mContext);
        if (editCache.editor == null) {
            editCache.init();
        }
        try {
            editCache.editor.putString(datakey + "_" + reqSign + "_" + reqPage, data);
        } catch (Exception e) {
        }
        // commit writes synchronously on the calling thread.
        editCache.editor.commit();
        isNeedUpdate = true;
    }

    /**
     * RequestBuilder creates the entry only on a cache hit, so without a cached copy there is
     * nothing to update and the call does nothing.
     */
    private void setState(int state) {
        RequestState requestState = RequestCache.getInstance(mContext).requestStates.get(datakey + "_" + reqSign + "_" + reqPage);
        if (requestState != null) {
            requestState.state = state;
        }
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws StreamResetException, EOFException, InterruptedIOException, ProtocolException, IOException {
        super.parseNetworkResponse(response, id);
        // The body can be read only once, so everything below works on this string.
        String body = response.body().string();
        T data = null;
        if (!TextUtils.isEmpty(body)) {
            String[] key = {datakey, "public_response", "sign"};
            // A plain JSON body carries these keys; otherwise it is AES-encrypted hex
            if (DataUtils.getJsonValues(body, key).size() == 0) {
                body = AES_Decrypt(body, KEY, IV);
            }
            if (!TextUtils.isEmpty(body)) {
                String[] keys = new String[]{"public_response"};
                String publicResponse = DataUtils.getJsonValues(body, keys).get("public_response");
                if (TextUtils.isEmpty(publicResponse)) {
                    // Fallback when the JSON lookup fails. In
                    // ..."public_response":{...},"sign"..., +2 skips the closing quote and colon,
                    // and signIndex-2 drops the trailing quote and comma.
                    int publicIndex = body.lastIndexOf("public_response");
                    int signIndex = body.lastIndexOf("sign");
                    publicResponse = body.substring(keys[0].length() + publicIndex + 2, signIndex - 2);
                }
                int dataIndex = body.indexOf(key[0]);
                int publicIndex = body.lastIndexOf(key[1]);
                // The data text lies between datakey":  and ,"public_response, using the same +2
                // and -2 trimming.
                String dataText = body.substring(key[0].length() + dataIndex + 2, publicIndex - 2);
                String sign = DataUtils.getJsonValues(body, key = new String[]{"sign"}).get("sign");
                if (TextUtils.isEmpty(sign)) {
                    // key now holds only "sign" because of the reassignment above. +3 skips the
                    // quote, colon and opening quote, and index-1 drops the closing quote before
                    // the final brace.
                    int signIndex = body.lastIndexOf(key[0]);
                    int index = body.lastIndexOf("}");
                    sign = body.substring(key[0].length() + signIndex + 3, index - 1);
                }
                resultBean = (ResultBean) DataUtils.fromJson(publicResponse, ResultBean.class);
                if (ObbConstants.versionCode >= 399) {
                    String signData = DataUtils.md5(dataText + publicResponse + "YOUR_SIGN_SECRET");
                    // The MD5 hex of dataText, publicResponse and the secret must match the Base64
                    // RSA signature. Otherwise the result is reported as no data with code -1 when
                    // public_response did not parse.
                    if (!RSA_verify(signData, sign)) {
                        parseResult(NoData, resultBean != null ? resultBean.getCode() : -1, "sign校验不一致！");
                        return null;
                    }
                }
                int code = -1;
                if (resultBean != null) {
                    code = resultBean.getCode();
                    if (code == 20000) {
                        save(dataText);
                        // With a String target the raw data text is returned. A failed parse
                        // reports no data, but the null is still returned.
                        data = type == String.class ? (T) dataText : (T) DataUtils.fromJson(dataText, type);
                        if (data == null) {
                            parseResult(NoData, resultBean.getCode(), "解析错误");
                        }
                        return data;
                    } else {
                        ResultBean failure = (ResultBean) DataUtils.fromJson(dataText, ResultBean.class);
                        String msg;
                        // 40004 and 30001 go to onNoData. 20001, 40001, 40002 and 50000 go to
                        // onFaild with the server's sub_msg, except for 40002 with sub_code
                        // invalid.validate.token, which gets an empty message.
                        if (code == 40004) {
                            msg = failure.getSub_msg();
                            parseResult(NoData, code, msg);
                            return data;
                        } else if (code == 20001 || code == 40001 || code == 50000) {
                            msg = failure.getSub_msg();
                        } else if (code == 40002) {
                            if ("invalid.validate.token".equals(failure.getSub_code())) {
                                msg = "";
                            } else {
                                msg = failure.getSub_msg();
                            }
                        } else if (code == 30001) {
                            msg = "解析错误";
                            parseResult(NoData, resultBean.getCode(), msg);
                            return data;
                        } else {
                            msg = "未知错误";
                            // Codes not listed above are reported to onFaild as -1.
                            code = -1;
                        }
                        parseResult(Faild, code, msg);
                        return data;
                    }
                }
                // Reached only when public_response did not parse into a ResultBean.
                parseResult(Faild, code, "数据有误");
            }
        }
        return data;
    }

    public ResultCallback(Context context, Type type) {
        super(type);
        this.mContext = context;
        this.type = type;
    }

    /**
     * The input is hex text decrypted with AES/CBC/PKCS7. The key and IV are the UTF-8 bytes of
     * the given strings. Any exception returns null, and parseNetworkResponse treats null as an
     * empty body, so no callback fires.
     */
    public static String AES_Decrypt(String data, String key, String iv) {
        String result = null;
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance(CipherMethod);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] bytes = cipher.doFinal(hexStr2Bytes(data));
            result = new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns false on any Throwable, including bad Base64 or a null key from getKey.
     */
    private boolean RSA_verify(String signData, String raw) {
        try {
            byte[] bytes = Base64.decode(raw, Base64.DEFAULT);
            Signature sig = Signature.getInstance("SHA256withRSA");
            PublicKey publicKey = getKey("rsa_public_key.pem");
            sig.initVerify(publicKey);
            sig.update(signData.getBytes());
            return sig.verify(bytes);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Reads the asset line by line, stops at the first line starting with '-', and Base64-decodes
     * the collected lines as an X.509 RSA key. On an exception the result is null.
     */
    private PublicKey getKey(String keyFileName) {
        PublicKey publicKey = null;
        try (InputStream open = mContext.getAssets().open(keyFileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(open))) {

            StringBuilder raw = new StringBuilder();

            for (; ; ) {
                String line = reader.readLine();

                if (line.charAt(0) == '-') {
                    break;
                } else {
                    raw.append(line + "\r");
                }
            }
            byte[] encodedKey = Base64.decode(raw.toString(), Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(
                    "RSA");
            publicKey = keyFactory.generatePublic(
                    new X509EncodedKeySpec(encodedKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicKey;
    }

    /**
     * Example: " 0a ff" is normalized to "0AFF", so l=2 and the bytes are 0x0A and 0xFF (stored as
     * -1). With an odd length the last character is ignored.
     */
    public static byte[] hexStr2Bytes(String src) {
        /*对输入值进行规范化整理*/
        src = src.trim().replace(" ", "").toUpperCase(Locale.US);
        //处理值初始化
        int m = 0, n = 0;
        int l = src.length() / 2; //计算长度
        byte[] ret = new byte[l]; //分配存储空间
        for (int i = 0; i < l; i++) {
            m = i * 2 + 1;
            n = m + 1;
            //将每个字符串2位拆开 然后转换
            int intValue = (Integer.decode("0x" + src.substring(i * 2, m) + src.substring(m, n))).intValue();
            ret[i] = (byte) (intValue & 0xff);
        }
        return ret;
    }

    /**
     * The callback and its state update run through the library's Platform executor. If mContext
     * is null, neither runs.
     */
    private void parseResult(int type, int code, String msg) {
        if (mContext != null) {
            Platform.get().execute(()->{
                if (type == Faild) {
                    onFaild(code, msg);
                    setState(2);
                } else if (type == NoData) {
                    onNoData(code, msg);
                    setState(1);
                }
            });
        }
    }

    public static String unicodeToChinese(String str) {
        if (!str.contains("\\u") || "".equals(str.trim()))
            return str.replaceAll("\\\\ ", " ");
        StringBuilder res = new StringBuilder();
        if (!str.startsWith("\\u")) {
            int i = str.indexOf("\\u");
            String toChinese = str.substring(0, i);
            res.append(toChinese);
            str = str.substring(i);
        }
        if (str.endsWith(":")) {
            str = str.substring(0, str.length() - 1);
        }
        String[] array = str.trim().split("\\\\u");
        for (String a : array) {
            a = a.trim();
            if (!"".equals(a)) {
                char c = (char) Integer.parseInt(a.substring(0, 4), 16);
                res.append(c);
                if (a.length() > 4) {
                    res.append(a.substring(4));
                }
            }
        }
        return res.toString();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The request id is passed to onFaild as the error code.
        Log.e("onError", datakey + ":" + e.getMessage(), e);
        if (mContext != null) {
            // If a cached first page was already shown, a network failure is not reported to the
            // caller.
            if (!(isCache && ("0".equals(reqPage) || "1".equals(reqPage)))) {
                onFaild(id, "网络异常");
            }
        }
        // State 2 lets RequestBuilder send this key again at once instead of waiting out the 5
        // second window.
        setState(2);
    }

    @Override
    public void onResponse(T response, int id) {
        super.onResponse(response, id);
        setState(1);
        // This sets state 1 even for a null result. onSuccess fires only for non-null data with a
        // context and when save did not find the data unchanged.
        if (response == null || mContext == null || !isNeedUpdate) return;
        onSuccess(response, id);
    }
}
